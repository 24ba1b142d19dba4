/*
 * Holds a String callback that does nothing with the value passed.
 */
package ru.renrevo.app.ui.order.details

internal object OrderDetailsListLambda8_2 {
    val onDateChanged: (String) -> Unit =  {}
}
