/*
 * Maps the DTO to the core ActionProductShort, passing its fields positionally.
 */
package ru.renrevo.data.models.productshort

import ru.renrevo.core.model.productshort.ActionProductShort

fun ActionProductShortDTO.toActionProductShort() = ActionProductShort(
    description,
    action,
    icon
)
