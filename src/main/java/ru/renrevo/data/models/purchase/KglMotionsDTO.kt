/*
 * Groups a list of motion entries with three integer totals, each mapped to the JSON key of the
 * same name.
 */
package ru.renrevo.data.models.purchase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KglMotionsDTO (
    @Json(name = "motion")val motion: List<KglMotionDTO>,
    @Json(name = "total")val total: Int,
    @Json(name = "totalDebited")val totalDebited: Int,
    @Json(name = "totalAccrued")val totalAccrued: Int
)
