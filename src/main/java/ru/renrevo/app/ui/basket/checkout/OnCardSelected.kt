/*
 * Bridges card selection in the checkout list to the view model: invoke passes the chosen
 * Certificate2 unchanged to selectCard.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import certificates.Certificate2

internal class OnCardSelected(
    private val fragment: CheckoutFragment
) : (Certificate2) -> Unit {

    fun onCardSelected(numberCard: Certificate2) {
        fragment.getViewModelOf().selectCard(numberCard)
    }

    override fun invoke(numberCard: Certificate2) {
        onCardSelected(numberCard)
    }
}
