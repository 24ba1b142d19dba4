/*
 * Describes one carousel product for display: a required id, an optional name and url, two flags,
 * and optional badge, price and button data.
 */
package ru.renrevo.app.ui.carousel.components

import ru.renrevo.app.ui.common.composecomponents.buttonproduct.ProductCartButtonUi
import ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart.ProductCartPriceUi

data class CoolCarouselItemUi(
    val id: String,
    val name: String?,
    val url: String?,
    val isSsg: Boolean,
    val isAlco: Boolean,
    val infoStyle: CarouselInfoStyleUi?,
    val price: ProductCartPriceUi?,
    val carouselButton: ProductCartButtonUi?
)
