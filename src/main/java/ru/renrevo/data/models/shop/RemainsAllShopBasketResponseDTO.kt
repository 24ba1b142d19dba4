/*
 * Moshi response model whose shops list defaults to empty when the JSON key is absent.
 */
package ru.renrevo.data.models.shop

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemainsAllShopBasketResponseDTO(
    @Json(name = "shops")
    val shops: List<RemainsShopDTO>? = emptyList()
)
