/*
 * Everything the cart price container renders: full and discounted price parts, a unit label, the
 * chosen display type, and optional condition texts.
 */
package ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart

data class ProductCartPriceUi(
    val price: ProductCartPriceStructure?,
    val priceAction: ProductCartPriceStructure? = null,
    val unit: String?,
    val carouselPriceType: ProductCartPriceType,
    val titleActionConditions: String? = null,
    val descriptionCondition: String? = null
)
