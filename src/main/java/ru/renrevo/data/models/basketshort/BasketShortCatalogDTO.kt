/*
 * Describes the JSON shape of a short basket summary. Keys missing from the input fall back to the
 * defaults declared in the constructor.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasketShortCatalogDTO(

    @Json(name = "totalDiscountPrice") val totalDiscountPrice: Double = 0.0,

    @Json(name = "alcoInfoShow") val alcoInfoShow: Boolean? = null,

    @Json(name = "basketItems") val basketItems: List<BasketItemShortCatalogDTO>? = emptyList()
)
