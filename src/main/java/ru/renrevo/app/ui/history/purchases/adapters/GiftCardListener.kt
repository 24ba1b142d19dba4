/*
 * Receives the id of the gift card whose resend button was pressed.
 */
package ru.renrevo.app.ui.history.purchases.adapters

interface GiftCardListener {
    fun onCardIdSelected(cardId: Int)
}
