/*
 * Callbacks the carousel row raises for product taps, page changes, info requests, basket
 * additions and category opening. MainCarouselModule binds MainFragment as the implementation.
 */
package ru.renrevo.app.ui.main.adapter

import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.core.model.catalog.CatalogCarousel

interface ProductCarouselActions {

    /**
     * titlePrevious is never null here, and the delegate sends an empty string when the item has
     * none.
     */
    fun onProductClick(id :String, titlePrevious: String)

    fun onCarouselPageChanged(
        params: CatalogCarousel,
        currentPage : Int
    )

    fun onCarouselInfo(
        title : String,
        description : String
    )

    fun addProductToBasket(
        addProductToBasketParams: AddProductToBasketParams
    )

    /**
     * Открытие категории
     */
    fun onCategoryClick(
        params: CatalogCarousel?,
        nameCategoryTopBar: String?
    )
}
