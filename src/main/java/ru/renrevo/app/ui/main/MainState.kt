/*
 * Describes what the main screen shows: loading, empty, or a loaded carousel with personal
 * products and basket contents that may be null. Success holds mutable Compose states, and a
 * data-class copy shares that same list instance.
 */
package ru.renrevo.app.ui.main

import androidx.compose.runtime.MutableState

import ru.renrevo.app.ui.catalog.product.carousel.AddToBasketState
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.catalog.CatalogCarousel
import ru.renrevo.core.model.catalog.ProductsResponse

sealed class MainState {
    object Loading : MainState()
    object Empty : MainState()
    data class Success(
        val carousel: CatalogCarousel,
        val basketItems: List<BasketItem>?,
        val personalProductsList: ProductsResponse,
        val addToBasketStatesList: MutableList<MutableState<AddToBasketState>> = mutableListOf(),
        val isLoading: Boolean
    ) : MainState()
}
