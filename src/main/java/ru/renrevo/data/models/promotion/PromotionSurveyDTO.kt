/*
 * Describes a survey as read from JSON, with a required id and name and a question list that may
 * be null or absent. It can be passed in Android parcels.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PromotionSurveyDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "questions") val questions: List<PromotionSurveyQuestionDTO>?
) : Parcelable
