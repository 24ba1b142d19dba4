/*
 * Maps a DataPriceDTO onto the core DataPrice model.
 */
package ru.renrevo.data.models.product

import ru.renrevo.core.model.product.DataPrice

/**
 * Values pass through unchanged; the one rename is lu4Add, which becomes beamKglAdd.
 */
fun DataPriceDTO.toDataPrice() = DataPrice(
    price = price,
    actionPrice = actionPrice,
    conditionPrice = conditionPrice,
    unit = unit,
    measure = measure,
    kglAdd = kglAdd,
    kglRem = kglRem,
    priceForOne = priceForOne,
    pricePer100 = pricePer100,
    unitPer100 = unitPer100,
    priceMrc = priceMrc,
    priceMrcText = priceMrcText,
    beamKglAdd = lu4Add,
    volume = volume
)
