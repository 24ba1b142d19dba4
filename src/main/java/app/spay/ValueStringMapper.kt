/*
 * Stringifies the state of the held PaymentViewModel3; other content types make the cast throw.
 */
package app.spay

import spay.sdk.ui.PaymentViewModel3
import spay.sdk.ui.ValueHolder

class ValueStringMapper(private val value: ValueHolder) {
    fun map(): String {
        return (value.content as PaymentViewModel3).state.toString()
    }
}
