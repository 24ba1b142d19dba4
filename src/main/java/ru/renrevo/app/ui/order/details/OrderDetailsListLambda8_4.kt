/*
 * Holds a callback taking a String and two Booleans that does nothing.
 */
package ru.renrevo.app.ui.order.details

internal object OrderDetailsListLambda8_4 {
    val onFlagsChanged: (String, Boolean, Boolean) -> Unit =  { _, _, _ -> }
}
