/*
 * Wraps an event sink as a no-argument function; each call sends OnClickCommentForDelivery
 * carrying the buttonText given at construction.
 */
package ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components

import app.order.delivery.OrderScreenEvent

internal class CommentForDeliveryClick(
    private val action: (OrderScreenEvent) -> Unit,
    private val buttonText: String
) : () -> Unit {
    fun click() {
        action(OrderScreenEvent.OnClickCommentForDelivery(buttonText))
    }

    override fun invoke() {
        click()
    }
}
