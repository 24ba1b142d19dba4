/*
 * Maps the data-layer price DTO to the core SsgPrice model, field by field.
 */
package ru.renrevo.data.models.ssg

import ru.renrevo.core.model.ssg.SsgPrice

fun SsgPriceDTO.toSsgPrice() = SsgPrice(
    icon = this.icon,
    price = this.price,
)
