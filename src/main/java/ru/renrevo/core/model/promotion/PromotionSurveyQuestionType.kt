/*
 * Closed set of question kinds that a PromotionSurveyQuestion takes in its type and alterType
 * fields.
 */
package ru.renrevo.core.model.promotion

enum class PromotionSurveyQuestionType {
    SELECT, MULTI_SELECT, SELECT_PRODUCT, MULTI_SELECT_PRODUCT, INPUT, TEXT,
}
