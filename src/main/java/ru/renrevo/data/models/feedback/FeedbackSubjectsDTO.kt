/*
 * Holds the lists of feedback subjects and types; a list missing from the JSON becomes empty
 * through its default.
 */
package ru.renrevo.data.models.feedback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackSubjectsDTO(
    @Json(name = "subjects")
    val subjects: List<SubjectDTO> = emptyList(),
    @Json(name = "types")
    val types: List<TypeDTO> = emptyList()
)
