package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment

/**
 * Handles back navigation from top bar actions.
 */
internal class TopBarBackAction(
    private val fragment: CheckoutFragment
) : () -> Unit {
    override fun invoke() {
        // Goes through the activity's back handling, so the top bar matches the system back
        // button.
        fragment.requireActivity().onBackPressed()
    }
}
