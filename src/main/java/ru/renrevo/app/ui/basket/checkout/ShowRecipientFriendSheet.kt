package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment

internal class ShowRecipientFriendSheet(private val fragment: CheckoutFragment) {

    /**
     * Suspends inside bottomSheetManager.show, so call it only from a coroutine.
     */
    suspend operator fun invoke() {
        fragment.bottomSheetManager.show(RecipientFriendBottomSheet.newInstance())
    }
}
