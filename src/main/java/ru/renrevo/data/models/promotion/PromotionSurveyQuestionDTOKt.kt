/*
 * Maps a decoded question to the core model, converting each answer and both type fields; a null
 * answers list or alterType stays null.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionSurveyQuestion

fun PromotionSurveyQuestionDTO.toPromotionSurveyQuestion(): PromotionSurveyQuestion {
    return PromotionSurveyQuestion(
        id = id,
        question = question,
        required = required,
        answers = answers?.map { it.toPromotionSurveyAnswer() },
        type = type.toPromotionSurveyQuestionType(),
        alterType = alterType?.toPromotionSurveyQuestionType()
    )
}
