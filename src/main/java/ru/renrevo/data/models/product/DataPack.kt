/*
 * Passes each DataPackDTO property unchanged, nulls included, into the core DataPack.
 */
package ru.renrevo.data.models.product

import ru.renrevo.core.model.product.DataPack

fun DataPackDTO.toDataPack(): DataPack {
    return DataPack(
        packWeight = packWeight,
        packPrice = packPrice,
        isPack = isPack,
        packPluralForms = packPluralForms
    )
}
