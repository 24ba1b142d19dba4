/*
 * Holds promotion details as decoded from JSON by a Moshi-generated adapter, and can be passed
 * between Android components as a Parcelable.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Non-null id, tags and needAnswer have no defaults, so JSON lacking them fails to decode; an
 * absent description becomes an empty list.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PromotionTemplateDetailsDTO(
    @Json(name = "id") val id: String,
    @Json(name = "tags") val tags: String,
    @Json(name = "photo") val photo: String?,
    @Json(name = "header") val header: String?,
    @Json(name = "description") val description: List<PromotionValueDTO>? = emptyList(),
    @Json(name = "actionText") val actionText: String?,
    @Json(name = "actionType") val actionType: PromotionActionTypeDTO?,
    @Json(name = "needAnswer") val needAnswer: Boolean
): Parcelable
