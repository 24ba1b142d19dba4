/*
 * Carries a set of optional text entries under fixed JSON keys, with every property nullable and
 * defaulting to null.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DozakazResponseDTO(
    @Json(name = "add")
    val add: StringsModelDTO? = null,
    @Json(name = "modal_my_orders")
    val modalMyOrders: StringsModelDTO? = null,
    @Json(name = "page_my_orders")
    val pageMyOrders: StringsModelDTO? = null,
    @Json(name = "after_dozakaz")
    val afterDozakaz: StringsModelDTO? = null,
    @Json(name = "slot_exp")
    val slotExp: StringsModelDTO? = null,
    @Json(name = "has_dozakaz")
    val hasDozakaz: StringsModelDTO? = null,
    @Json(name = "page_detail")
    val pageDetail: StringsModelDTO? = null,
    @Json(name = "page_detail_delivery")
    val pageDetailDelivery: StringsModelDTO? = null,
    @Json(name = "basket_without_doz")
    val basketWithoutDozakaz: StringsModelDTO? = null,
    @Json(name = "basket_without_doz_delive")
    val basketWithoutDozakazDelivery: StringsModelDTO? = null,
    @Json(name = "basket_without_doz_picup")
    val basketWithoutDozakazPickUp: StringsModelDTO? = null,
    @Json(name = "modal_cancel_doz")
    val modalCancelDoz: StringsModelDTO? = null,
)
