/*
 * Shows the kgl payment block only when no certificate is selected and the payment options carry
 * an available bonus amount. Taps call paymentByKgl. The state must be a CheckoutBasketState.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.common.ui.BasketState

/**
 * Renders the kgl payment block with the available kgl amount
 * Clicking it calls [paymentByKgl]
 */
class RenderPaymentSummary(
    private val basketState: BasketState,
    private val paymentByKgl: () -> Unit
) {

    @Composable
    fun renderPaymentSummary(item: LazyItemScope) {
        if ((basketState as CheckoutBasketState).basket.selectedCertificate == null) {
            // A null at any step of this chain gives null, and the block is then skipped.
            val availableKgls = (basketState as CheckoutBasketState).paymentOptions.data
                .bonusInfo
                ?.amount
                ?.available
                ?.toInt()

            // kglsCanBeUsed is the negation of hasFlaggedBasketItem. A flagged item therefore
            // keeps the block visible but passes false.
            availableKgls?.let { kgls ->
                PaymentWriteKgls(
                    availableKgls = kgls,
                    kglsPayment = (basketState as CheckoutBasketState).isKglPayment,
                    hasSelectedCertificate = (basketState as CheckoutBasketState).basket.selectedCertificate.isNullOrBlank(),
                    kglsCanBeUsed = !hasFlaggedBasketItem((basketState as CheckoutBasketState).basket),
                    onClick = { paymentByKgl() }
                )
            }
        }
    }
}
