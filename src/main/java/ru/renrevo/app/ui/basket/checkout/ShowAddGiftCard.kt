/*
 * A no-argument callback that opens a new AddGiftCardBottomSheet through the fragment's navigation
 * each time it is invoked.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import ru.renrevo.app.ui.cards.mycards.addGiftCard.AddGiftCardBottomSheet

internal class ShowAddGiftCard(
    private val fragment: CheckoutFragment
) : () -> Unit {

    override fun invoke() {
        fragment.fragmentNavigation.showBottomSheet(AddGiftCardBottomSheet.newInstance())
    }
}
