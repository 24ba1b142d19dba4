/*
 * Holds one survey question as decoded from JSON by the adapter beside it, and can travel between
 * Android components as a Parcelable; required is the only parameter with a default value.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PromotionSurveyQuestionDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "question") val question: String,
    @Json(name = "required") val required: String? = null,
    @Json(name = "answers") val answers: List<PromotionSurveyAnswerDTO>?,
    @Json(name = "type") val type: PromotionSurveyQuestionTypeDTO,
    @Json(name = "altertype") val alterType: PromotionSurveyQuestionTypeDTO?,
) : Parcelable
