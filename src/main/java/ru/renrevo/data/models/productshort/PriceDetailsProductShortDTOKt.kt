/*
 * Maps the parsed price-details DTO to the core model, copying all six fields unchanged.
 */
package ru.renrevo.data.models.productshort

import ru.renrevo.core.model.productshort.PriceDetailsProductShort

fun PriceDetailsProductShortDTO.toPriceDetailsProductShort() = PriceDetailsProductShort(
    price = price,
    actionPrice = actionPrice,
    conditionPrice = conditionPrice,
    unit = unit,
    priceForOne = priceForOne,
    measure = measure
)
