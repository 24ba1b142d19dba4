/*
 * Copies both answer strings unchanged into the core PromotionSurveyAnswer model.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionSurveyAnswer

fun PromotionSurveyAnswerDTO.toPromotionSurveyAnswer(): PromotionSurveyAnswer = PromotionSurveyAnswer(
    value = value,
    answer = answer
)
