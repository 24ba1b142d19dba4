/*
 * Groups order details for display: a required date string plus optional delivery flag, address,
 * price, map URL, banner, user address and order-type flag.
 */
package app.order.delivery

import ru.renrevo.core.model.basket.BannerInfo
import ru.renrevo.core.model.user.UserAddress

/**
 * Only displayDate has no default; showErrorFlat is non-null and false by default.
 */
data class InformationAboutOrderData(
    val displayDate: String,
    val isDelivery: Boolean? = null,
    val fullAddress: String? = null,
    val deliveryPrice: Double? = null,
    val deliveryScreenMapURL: String? = null,
    val bannerInfo: BannerInfo? = null,
    val fullUserAddress: UserAddress? = null,
    val changeOrderType: Boolean? = null,
    val showErrorFlat: Boolean = false
)
