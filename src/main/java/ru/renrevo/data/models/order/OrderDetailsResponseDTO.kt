/*
 * Wraps the required order object of an order details response.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderDetailsResponseDTO(
    @Json(name = "order") val order: OrderDetailsDTO
)
