/*
 * Wraps the addGiftCardClick callback; invoking this object just calls it.
 */
package ru.renrevo.app.ui.order.details

class AddGiftCardClickAction(
    private val addGiftCardClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        addGiftCardClick()
    }
}
