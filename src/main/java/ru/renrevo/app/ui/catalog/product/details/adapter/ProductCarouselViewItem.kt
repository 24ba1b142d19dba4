/*
 * Carousel row item with the same fields as MillesimeViewItem; its tag prefix differs, so the two
 * kinds never share a tag.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import kotlinx.coroutines.flow.StateFlow
import ru.renrevo.app.ui.catalog.product.carousel.PersonalProductsListState
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.BasketRecomNumber

data class ProductCarouselViewItem(
    val state: StateFlow<PersonalProductsListState>,
    val basketItems: List<BasketItem>?,
    val refresh: () -> Unit,
    val mode: CarouselMode = CarouselMode.addToBasket,
    val titlePrevious: String?,
    val isSSg: Boolean,
    val basketRecomNumberForTag: BasketRecomNumber?
) : DiffItem {
    /**
     * Example: titlePrevious "Wine" and a null recom number give "ProductCarouselBasket Wine
     * null".
     */
    override fun uniqueTag(): String {
        return "ProductCarouselBasket $titlePrevious ${basketRecomNumberForTag?.toString()}"
    }
}
