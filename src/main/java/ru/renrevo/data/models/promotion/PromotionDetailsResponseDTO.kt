/*
 * Wraps the single promotion that the JSON response carries under "offer".
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromotionDetailsResponseDTO(
	@Json(name = "offer")
	val promotion: PromotionDetailsDTO
)
