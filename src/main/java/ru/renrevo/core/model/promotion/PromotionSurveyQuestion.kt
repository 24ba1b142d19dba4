/*
 * Serializable survey question with a required type and an optional alterType; its required string
 * and answers list may both be null.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionSurveyQuestion(
    val id: Int,
    val question: String,
    val required: String?,
    val answers: List<PromotionSurveyAnswer>?,
    val type: PromotionSurveyQuestionType,
    val alterType: PromotionSurveyQuestionType?,
) : Serializable
