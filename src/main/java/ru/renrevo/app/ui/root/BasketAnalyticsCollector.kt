/*
 * Forwards each basket the flow emits to Galvenor's basket update, using the activity's base
 * context. emit only hands the value on to trackBasket.
 */
package ru.renrevo.app.ui.root

import analytics.updateBasketItems
import cloud.galvenor.mobile_sdk.Galvenor
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.core.model.basket.Basket

/**
 * Passes the items of each received basket to Galvenor.
 */
internal class BasketAnalyticsCollector(
    private val activity: RootActivity,
) : FlowCollector<Basket?> {

    override suspend fun emit(value: Basket?) {
        trackBasket(value)
    }

    private suspend fun trackBasket(basket: Basket?) {
        // A null basket makes no call at all. A basket whose item list is null is sent as an empty
        // list.
        basket?.let { currentBasket ->
            Galvenor.updateBasketItems(
                activity.baseContext,
                currentBasket.basketItems.orEmpty()
            )
        }
    }
}
