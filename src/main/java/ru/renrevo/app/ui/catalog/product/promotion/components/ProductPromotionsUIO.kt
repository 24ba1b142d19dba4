/*
 * Holds all the data one promotion row shows, as produced by toPromotionUio. The icon,
 * conditionPrice and price may each be null.
 */
package ru.renrevo.app.ui.catalog.product.promotion.components

import ru.renrevo.app.ui.common.composecomponents.pricecontainer.productcart.ProductCartPriceUi

internal data class ProductPromotionsUIO(
    val id: Long,
    val title: String,
    val description: String,
    val icon: String?,
    val conditionPrice: Int?,
    val price: Double?,
    val units: String,
    val isGroup: Boolean,
    val conditionPriceState: ConditionState,
    val productCartPriceUi: ProductCartPriceUi
)
