package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import ru.renrevo.app.ui.checkout.modals.RecipientFriendBottomSheet

internal class ShowRecipientFriendSheet(private val fragment: CheckoutFragment) {

    /**
     * Declared suspend, so call it only from a coroutine.
     */
    suspend operator fun invoke() {
        fragment.fragmentNavigation.showBottomSheet(RecipientFriendBottomSheet.create())
    }
}
