/*
 * Holds rating items plus an optional date range; items is required while both dates default to
 * null.
 */
package ru.renrevo.data.models.rating

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class RatingContainerDTO(
    @Json(name = "dateStart") val dateStart: Date? = null,
    @Json(name = "dateEnd") val dateEnd: Date? = null,
    @Json(name = "items") val items: List<RatingDTO>
)
