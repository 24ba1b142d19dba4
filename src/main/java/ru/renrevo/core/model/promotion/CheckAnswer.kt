/*
 * Survey Answer that wraps a promotion answer and adds a mutable checked flag.
 */
package ru.renrevo.core.model.promotion

import survey.Answer
import java.io.Serializable

class CheckAnswer(
    val answer: PromotionSurveyAnswer,
    checked: Boolean
) : Answer(), Serializable {
    var checked = checked
}
