/*
 * Holds a Boolean callback that ignores its argument and does nothing.
 */
package ru.renrevo.app.ui.order.details

internal object OrderDetailsListLambda8_10 {
    val onVisibilityComment: (Boolean) -> Unit =  { _ ->}
}
