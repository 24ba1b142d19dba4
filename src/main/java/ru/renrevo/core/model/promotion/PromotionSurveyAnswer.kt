/*
 * Serializable survey answer that pairs a value string with its answer text.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class PromotionSurveyAnswer(
    val value: String,
    val answer: String,
) : Serializable
