/*
 * Holds resized photo maps read from the JSON key photosResized, and defaults to an empty list.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderRateBasketItemsDTO(

    @Json(name = "photosResized")
    val imagesResized: List<Map<Int, String>> = emptyList()

)
