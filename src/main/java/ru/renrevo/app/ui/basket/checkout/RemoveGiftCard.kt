/*
 * A no-argument callback that asks the view model to remove the gift card.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment

internal class RemoveGiftCard(private val fragment: CheckoutFragment) : () -> Unit {

    override fun invoke() {
        fragment.getViewModelOf().removeGiftCard()
    }
}
