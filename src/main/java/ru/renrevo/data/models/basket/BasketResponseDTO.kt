/*
 * Holds the required basket object from a response's basket key.
 */
package ru.renrevo.data.models.basket

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasketResponseDTO(
    @Json(name = "basket") val basket: BasketDTO
)
