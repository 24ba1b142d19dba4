/*
 * Response model holding only the required JSON boolean "success".
 */
package ru.renrevo.data.models.badge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeResponseDTO(
    @Json(name = "success")
    val success: Boolean
)
