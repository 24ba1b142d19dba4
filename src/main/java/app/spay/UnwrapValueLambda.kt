/*
 * Suspending accessor that returns the wrapper's value without ever suspending.
 */
package app.spay

import spay.sdk.ui.ResultWrapper

public suspend fun unwrapValue(wrapper: ResultWrapper): Any? = wrapper.value
