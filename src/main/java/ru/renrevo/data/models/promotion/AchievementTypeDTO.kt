/*
 * Achievement types, bound by Moshi to the JSON strings info and key.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json

enum class AchievementTypeDTO {
    @Json(name = "info") INFO,
    @Json(name = "key") KEY
}
