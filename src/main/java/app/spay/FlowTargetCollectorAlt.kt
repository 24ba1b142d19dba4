/*
 * Builds a coroutine body that collects the state flow into a CheckBoxCollector; StateFlow
 * collection never completes normally.
 */
package app.spay

import spay.sdk.ui.CheckBoxBindings
import spay.sdk.ui.CheckBoxCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal fun collectCheckBoxes(
    flow: StateFlow<*>,
    rawBindings: CheckBoxBindings
): suspend CoroutineScope.() -> Unit = {
    flow.collect(CheckBoxCollector(rawBindings))
}
