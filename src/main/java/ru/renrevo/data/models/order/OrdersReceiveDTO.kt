/*
 * Carries the optional success flag of an orders response, which stays null when the JSON omits
 * it.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrdersReceiveDTO(
    @Json(name = "success") val success: Boolean? = null
)
