/*
 * Top-level JSON wrapper whose single required key, basket, holds the short catalog basket.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasketResponseCatalogDTO(
    @Json(name = "basket")
    val basket: BasketShortCatalogDTO
)
