/*
 * Bundles delivery cost, an older cost, banner info and distance, each null until set.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import ru.renrevo.core.model.basket.BannerInfo

data class DeliveryInfoState(
    val deliveryCost: Double? = null,
    val deliveryOldCost: Double? = null,
    val bannerInfo: BannerInfo? = null,
    val distance: Double? = null
)
