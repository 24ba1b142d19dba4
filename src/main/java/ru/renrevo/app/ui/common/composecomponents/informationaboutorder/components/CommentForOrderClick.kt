/*
 * Wraps an event sink as a no-argument function; each call sends OnClickCommentForOrder carrying
 * the buttonText given at construction.
 */
package ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components

import app.order.delivery.OrderScreenEvent

internal class CommentForOrderClick(
    private val action: (OrderScreenEvent) -> Unit,
    private val buttonText: String
) : () -> Unit {
    fun click() {
        action(OrderScreenEvent.OnClickCommentForOrder(buttonText))
    }

    override fun invoke() {
        click()
    }
}
