/*
 * Holds a callback with no arguments; calling it has no effect.
 */
package ru.renrevo.app.ui.order.details

internal object OrderDetailsListLambda8_5 {
    val onCheckoutTime: () -> Unit =  {}
}
