/*
 * Shows the delivery options that match the current payment mode of a checkout basket. The
 * constructor's state must be a CheckoutBasketState, or the cast throws.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.common.ui.BasketState

/**
 * Renders delivery options items;
 */
class RenderDeliveryList(private val basketState: BasketState) {

    @Composable
    fun renderDeliveryList(item: LazyItemScope) {

        // When isKglPayment is false the regular list is used, and when it is true the forKgl list
        // is used.
        val deliveryOptions =
            if ((basketState as CheckoutBasketState).isKglPayment
                    .not()
            ) {
                (basketState as CheckoutBasketState).paymentOptions.data.deliveryOptions?.regular
            } else {
                (basketState as CheckoutBasketState).paymentOptions.data.deliveryOptions?.forKgl
            }
        // If the chosen list is null, nothing is emitted.
        deliveryOptions?.let { DeliveryOptionsList(it) }
    }

}
