/*
 * Turns each wire-level question type into the core model's type of the same name, one branch per
 * constant.
 */
package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.promotion.PromotionSurveyQuestionType

fun PromotionSurveyQuestionTypeDTO.toPromotionSurveyQuestionType(): PromotionSurveyQuestionType {
    // The when is used as a value and has no else branch, so a new DTO constant stops compilation
    // until it gets a branch here.
    return when (this) {
        PromotionSurveyQuestionTypeDTO.SELECT -> PromotionSurveyQuestionType.SELECT
        PromotionSurveyQuestionTypeDTO.MULTI_SELECT -> PromotionSurveyQuestionType.MULTI_SELECT
        PromotionSurveyQuestionTypeDTO.SELECT_PRODUCT -> PromotionSurveyQuestionType.SELECT_PRODUCT
        PromotionSurveyQuestionTypeDTO.MULTI_SELECT_PRODUCT -> {
            PromotionSurveyQuestionType.MULTI_SELECT_PRODUCT
        }
        PromotionSurveyQuestionTypeDTO.INPUT -> PromotionSurveyQuestionType.INPUT
        PromotionSurveyQuestionTypeDTO.TEXT -> PromotionSurveyQuestionType.TEXT
    }
}
