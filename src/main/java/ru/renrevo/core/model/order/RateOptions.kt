/*
 * Pairs the selectable like and dislike rating fields in one serializable value.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class RateOptions(
    val likeOptions: List<RateField>,
    val dislikeOptions: List<RateField>
) : Serializable
