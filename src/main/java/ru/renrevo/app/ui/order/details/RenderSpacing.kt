/*
 * Shows KglForPaySbp with a 24 dp gap below it, but only when the basket has no flagged item and
 * no selected certificate. Otherwise it emits nothing. The state must be a CheckoutBasketState.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.common.ui.BasketState

/**
 * Renders [KglForPaySbp] followed by a spacer
 */
class RenderSpacing(private val basketState: BasketState) {

    @Composable
    fun renderSpacing(item: LazyItemScope) {
        with(basketState as CheckoutBasketState) {
            if (!hasFlaggedBasketItem(basket)) {
                // Only a null certificate passes this check, so a blank certificate string counts
                // as selected here.
                if (basket.selectedCertificate == null) {
                    KglForPaySbp()
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }

}
