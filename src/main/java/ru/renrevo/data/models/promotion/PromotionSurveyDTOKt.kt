/*
 * Maps the survey DTO to the core PromotionSurvey model and keeps a null question list null
 * instead of making it empty.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionSurvey

fun PromotionSurveyDTO.toPromotionSurvey(): PromotionSurvey = PromotionSurvey(
    id = id,
    name = name,
    questions = questions?.map {
        it.toPromotionSurveyQuestion()
    }
)
