/*
 * Holds template data read from JSON by Moshi and passable in Parcels. Every field is nullable
 * with a null default, so an empty object or any subset of keys still yields an instance.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PromotionTemplateDTO(
    @Json(name = "id")
    val id: String? = null,

    @Json(name = "tags")
    val tags: String? = null,

    @Json(name = "photo")
    val photo: String? = null,

    @Json(name = "header")
    val header: String? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "progress")
    val progress: List<AchievementProgressDTO>? = null,

    @Json(name = "banner")
    val banner: String? = null
) : Parcelable
