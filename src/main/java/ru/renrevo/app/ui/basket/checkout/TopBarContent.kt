package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import androidx.compose.runtime.Composable
import res.R
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

/**
 * Holds top bar content for the checkout screen.
 */
internal class TopBarContent(
    private val fragment: CheckoutFragment
) {
    @Composable
    fun renderTopBar() {
        // Each composition builds a new back action bound to the same fragment; the bar shows its
        // back button.
        TopBarRenreVo(
            title = fragment.getString(R.string.checkout_title),
            backVisible = true,
            onClickBack = TopBarBackAction(fragment)
        )
    }
}
