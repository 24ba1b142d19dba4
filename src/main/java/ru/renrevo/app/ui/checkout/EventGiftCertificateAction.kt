/*
 * Toggles a gift certificate on the basket: a selected card is removed, any other card is applied,
 * and then the basket is refreshed.
 */
package ru.renrevo.app.ui.checkout

import app.callback.ErrorCallback
import ru.renrevo.core.model.order.Certificates

internal class EventGiftCertificateAction(
    private val viewModel: CheckoutViewModel,
    private val giftCard: Certificates,
    private val onError: ErrorCallback
) {
    suspend operator fun invoke() {
        // A null selected flag takes the apply branch.
        if (giftCard.selected == true) {
            viewModel.paymentRepository.removeGiftCard(
                onError,
                "",
                giftCard.number ?: ""
            )
        } else {
            viewModel.paymentRepository.applyGiftCard(
                onError,
                "",
                giftCard.number ?: ""
            )
        }
        // Runs after either branch.
        viewModel.updateBasket()
    }
}
