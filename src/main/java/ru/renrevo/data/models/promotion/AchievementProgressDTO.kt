/*
 * Holds one achievement's progress entry, read from JSON and passed between Android components as
 * a Parcelable; every property is optional and defaults to null.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AchievementProgressDTO(
    @Json(name = "name") val name: String? = null,
    @Json(name = "type") val type: AchievementTypeDTO? = null,
    @Json(name = "showOnList") val showOnList: Boolean? = null,
    @Json(name = "value") val value: String? = null,
) : Parcelable
