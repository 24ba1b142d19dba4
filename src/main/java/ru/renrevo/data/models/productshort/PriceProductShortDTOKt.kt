/*
 * Converts the DTO to the core PriceProductShort, mapping the nested display details with
 * toPriceDetailsProductShort.
 */
package ru.renrevo.data.models.productshort

import ru.renrevo.core.model.productshort.PriceProductShort

fun PriceProductShortDTO.toPriceProductShort() = PriceProductShort(
    avgWeight = avgWeight,
    weightFor = weightFor,
    displayPrice = displayPrice.toPriceDetailsProductShort()
)
