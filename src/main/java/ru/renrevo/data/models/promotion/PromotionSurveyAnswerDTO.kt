/*
 * Carries one survey answer as two required JSON strings, value and answer, and can be passed in
 * Android parcels.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PromotionSurveyAnswerDTO(
    @Json(name = "value") val value: String,
    @Json(name = "answer") val answer: String
) : Parcelable
