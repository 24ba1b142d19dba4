/*
 * Groups two required lists of RateFieldDTO under the keys likeOptions and dislikeOptions, with a
 * generated Moshi adapter.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateOptionsDTO(
    @Json(name = "likeOptions")
    val likeOptions: List<RateFieldDTO>,
    @Json(name = "dislikeOptions")
    val dislikeOptions: List<RateFieldDTO>
)
