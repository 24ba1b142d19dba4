/*
 * Holds a callback with no arguments; calling it changes nothing.
 */
package ru.renrevo.app.ui.order.details

internal object OrderDetailsListLambda8_6 {
    val onTitleChanged: () -> Unit =  {}
}
