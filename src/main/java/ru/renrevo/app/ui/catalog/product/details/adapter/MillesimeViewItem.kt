/*
 * Carousel row item bundling a StateFlow of list state, basket items, a refresh callback and a
 * mode defaulting to addToBasket.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.app.ui.catalog.product.carousel.PersonalProductsListState
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.BasketRecomNumber

data class MillesimeViewItem(
    val state: StateFlow<PersonalProductsListState>,
    val basketItems: List<BasketItem>?,
    val refresh: () -> Unit,
    val mode: CarouselMode = CarouselMode.addToBasket,
    val titlePrevious: String?,
    val isSSg: Boolean,
    val basketRecomNumberForTag: BasketRecomNumber?
) : DiffItem {
    /**
     * Only titlePrevious and basketRecomNumberForTag form the tag; a null in either appears as the
     * text "null".
     */
    override fun uniqueTag(): String {
        return "MillesimeViewItem $titlePrevious ${basketRecomNumberForTag?.toString()}"
    }
}
