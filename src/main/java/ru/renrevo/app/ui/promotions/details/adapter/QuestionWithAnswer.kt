/*
 * Pairs one survey question with its answer as a single immutable value.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import ru.renrevo.core.model.promotion.PromotionSurveyAnswer
import ru.renrevo.core.model.promotion.PromotionSurveyQuestion

data class QuestionWithAnswer(val question: PromotionSurveyQuestion, val answer: PromotionSurveyAnswer)
