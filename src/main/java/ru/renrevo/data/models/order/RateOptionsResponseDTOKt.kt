/*
 * Maps rate option DTOs to core RateOptions, converting each like and dislike field to a RateField
 * while keeping list order.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.RateField
import ru.renrevo.core.model.order.RateOptions

fun RateOptionsDTO.toRateOptions(): RateOptions {
    return RateOptions(
        likeOptions.map { it.toRateField() },
        dislikeOptions.map { it.toRateField() }
    )
}

fun RateFieldDTO.toRateField() = RateField(id, title, isChecked)
