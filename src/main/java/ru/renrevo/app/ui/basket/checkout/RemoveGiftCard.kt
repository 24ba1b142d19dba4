package ru.renrevo.app.ui.basket.checkout

internal class RemoveGiftCard(private val fragment: CheckoutFragment) : () -> Unit {

    /**
     * Fetches the view model on every call rather than holding a reference.
     */
    override fun invoke() {
        fragment.getViewModelOf().removeGiftCard()
    }
}
