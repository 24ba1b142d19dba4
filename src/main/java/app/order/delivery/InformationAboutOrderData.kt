package app.order.delivery

import ru.renrevo.core.model.basket.BannerInfo

/**
 * Only displayDate is required; a null isDelivery or changeOrderType differs from false.
 */
data class InformationAboutOrderData(
    val displayDate: String,
    val isDelivery: Boolean? = null,
    val fullAddress: String? = null,
    val deliveryPrice: Double? = null,
    val deliveryScreenMapURL: String? = null,
    val bannerInfo: BannerInfo? = null,
    val fullUserAddress: UserAddress2? = null,
    val changeOrderType: Boolean? = null,
    val showErrorFlat: Boolean = false
)
