/*
 * Builds a core DateRemains from a DateRemainsDTO. It converts each drum, the input type and
 * avgWeight, and keeps nulls as nulls.
 */
package ru.renrevo.data.models.product

import utils.normalize
import ru.renrevo.core.model.product.DateRemains
import ru.renrevo.core.model.product.InputType

fun DateRemainsDTO.toDateRemains(): DateRemains {
    return DateRemains(
        quantity = quantity,
        drum = drum?.map { it.toDrum() },
        showInStock = showInStock,
        inputType = inputType?.toInputType(),
        avgWeight = avgWeight?.normalize()
    )
}
