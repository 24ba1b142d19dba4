/*
 * Serializable survey with an id, a name and a nullable list of questions.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionSurvey(
    val id: Int,
    val name: String,
    val questions: List<PromotionSurveyQuestion>?,
) : Serializable
