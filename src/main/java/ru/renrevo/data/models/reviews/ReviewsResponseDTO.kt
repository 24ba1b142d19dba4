/*
 * Wraps the required reviews object that a reviews response holds.
 */
package ru.renrevo.data.models.reviews

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReviewsResponseDTO(
    @Json(name = "reviews")
    val reviews: ReviewsDTO
)
