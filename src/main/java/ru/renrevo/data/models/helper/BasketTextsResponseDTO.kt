/*
 * Holds the basket screen's text blocks read from JSON. Each of the eight optional properties maps
 * one snake_case key to a StringsModelDTO, and a key missing from the payload leaves its property
 * null.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every parameter defaults to null, so an empty JSON object gives an instance with all fields
 * null.
 */
@JsonClass(generateAdapter = true)
data class BasketTextsResponseDTO(
    @Json(name = "kgl_progress_modal_dlvry")
    val kglProgressModalDelivery: StringsModelDTO? = null,
    @Json(name = "kgl_progress_modal_pckp")
    val kglProgressModalPickup: StringsModelDTO? = null,
    @Json(name = "kgl_progress_title")
    val kglProgressTitle: StringsModelDTO? = null,
    @Json(name = "alcohol_order")
    val alcoholOrder: StringsModelDTO? = null,
    @Json(name = "alcohol_additional_order")
    val alcoholAdditionalOrder: StringsModelDTO? = null,
    @Json(name = "not_available_now")
    val infoProductsInBasket: StringsModelDTO? = null,
    @Json(name = "preliminary_basket_cost")
    val basketHint: StringsModelDTO? = null,
    @Json(name = "ssg_end_pre_order")
    val ssgEndPreOrder: StringsModelDTO? = null
)
