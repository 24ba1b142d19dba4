/*
 * A no-argument function object whose invoke goes through click to send OnClickExpandInfo to the
 * action callback.
 */
package ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components

import app.order.delivery.OrderScreenEvent

class ExpandInfoClick(private val action: (OrderScreenEvent) -> Unit) : () -> Unit {
    fun click() {
        action(OrderScreenEvent.OnClickExpandInfo)
    }

    override fun invoke() {
        click()
    }
}
