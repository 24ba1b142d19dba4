/*
 * Collects basket emissions and passes each one to the view model. For a basket with an id, and
 * only while the repository reports loading as true, it refreshes recommendations, other-store
 * items and, once isReady holds, the total discount.
 */
package ru.renrevo.app.ui.basket

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.core.model.basket.Basket

internal class InitBasketCollector(private val viewModel: BasketViewModel) :
    FlowCollector<Basket?> {

    override suspend fun emit(value: Basket?) {
        // Runs for every emission, null included, before any of the checks below.
        viewModel.onBasketChanged(value)
        // A null basket or null id skips all of the refreshes that follow.
        value?.id?.toInt()?.run {
            // The repository's loading value is read at this moment, so a false or null value
            // skips the refreshes.
            if (viewModel.basketRepository.observeBasketLoading().value == true) {
                viewModel.updateRecommendations(
                    basketId = this,
                    items = value.basketItems,
                    isCarousel = value.promoCode?.actionPromoCode?.isCarousel == true,
                )

                viewModel.updateAnotherStoreItems(
                    anotherStore = value.anotherStore,
                    basketId = this,
                    items = value.basketItems,
                )

                // Recommendations and other-store items still update when isReady is false; only
                // the discount waits for it.
                if (viewModel.isReady) {
                    viewModel.updateTotalDiscount(
                        totalDiscount = value.totalDiscount,
                        items = value.basketItems,
                    )
                }
            }
        }

    }
}
