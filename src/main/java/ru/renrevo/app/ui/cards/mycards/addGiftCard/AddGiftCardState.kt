/*
 * Lists the four UI states that adding a gift card moves through.
 */
package ru.renrevo.app.ui.cards.mycards.addGiftCard

sealed class AddGiftCardState {
    object Idle : AddGiftCardState()
    object Loading : AddGiftCardState()
    object Success : AddGiftCardState()
    object Error : AddGiftCardState()
}
