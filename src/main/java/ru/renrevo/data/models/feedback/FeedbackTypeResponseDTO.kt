package ru.renrevo.data.models.feedback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*Ответ на выгрузку подкатегорий и типов обратной связи*/
@JsonClass(generateAdapter = true)
data class FeedbackTypeResponseDTO(
    @Json(name = "feedback")
    val feedbackSubjects: FeedbackSubjectsDTO
)
