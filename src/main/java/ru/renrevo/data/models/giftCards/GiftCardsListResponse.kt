/*
 * Wraps the gift card entries found under the JSON "data" key.
 */
package ru.renrevo.data.models.giftCards

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The list has no default, so parsing fails when "data" is missing.
 */
@JsonClass(generateAdapter = true)
data class GiftCardsListResponse(
    @Json(name = "data") val giftCardsListResponse: List<GiftDataCardsList>
): Serializable
