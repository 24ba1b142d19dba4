/*
 * Maps a PriceDetailsDTO to the core PriceDetails model by passing its fourteen properties by
 * position, so PriceDetails parameter order must match.
 */
package ru.renrevo.data.models.product

import ru.renrevo.core.model.product.PriceDetails

fun PriceDetailsDTO.toPriceDetails(): PriceDetails {
    return PriceDetails(
        price,
        actionPrice,
        conditionPrice,
        unit,
        averageWeight,
        volume,
        pricePer100,
        unitPer100,
        measure,
        kglAdd,
        kglRem,
        priceForOne,
        priceMrc,
        remains
    )
}
