/*
 * Holds a survey question with its typed answer and hint. The tag uses the question id, so it
 * stays the same when the text changes.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import app.adapter.DiffItem
import ru.renrevo.core.model.promotion.PromotionSurveyQuestion

data class PromotionInputViewItem(
    val question: PromotionSurveyQuestion,
    var text: String,
    val hint: String?
) : DiffItem {
    override fun uniqueTag() = "PromotionInputViewItem${question.id}"

}
