/*
 * Pairs a carousel item's display data with its add-to-basket parameters. Either one may be null.
 */
package ru.renrevo.app.ui.carousel.components

import ru.renrevo.app.data.interactors.AddProductToBasketParams

data class CoolCarouselItem(
    val itemUi: CoolCarouselItemUi?,
    val addProductToBasketParams: AddProductToBasketParams?
)
