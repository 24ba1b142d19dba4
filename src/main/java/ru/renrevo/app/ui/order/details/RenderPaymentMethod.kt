/*
 * Shows the payment method chooser for the current binding, with Google Pay and autopay always
 * allowed. On selection it passes the delivery flag and the chosen binding to chooseAPaymentClick.
 * The state must be a CheckoutBasketState.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.payment.PaymentBinding

/**
 * Renders payment method tile
 * The chosen binding is passed to [chooseAPaymentClick]
 */
class RenderPaymentMethod(
    private val basketState: BasketState,
    private val chooseAPaymentClick: (Boolean, PaymentBinding?) -> Unit
) {

    @Composable
    fun renderPaymentMethod(item: LazyItemScope) {
        // kglsPayment comes from isBasketFlagged on the basket, not from the state's isKglPayment.
        // hasSelectedCertificate is true when the certificate is null or blank.
        chooseAPayment(
            binding = (basketState as CheckoutBasketState).paymentOptions.data
                .paymentBinding,
            allowGooglePay = true,
            kglsPayment = isBasketFlagged((basketState as CheckoutBasketState).basket),
            autopayAllowed = true,
            hasSelectedCertificate = (basketState as CheckoutBasketState).basket.selectedCertificate.isNullOrBlank()
        ) {
            // A missing deliveryInfo or isDelivery counts as false.
            chooseAPaymentClick(
                (basketState as CheckoutBasketState).basket
                    .deliveryInfo?.isDelivery ?: false, it
            )
        }
    }
}
