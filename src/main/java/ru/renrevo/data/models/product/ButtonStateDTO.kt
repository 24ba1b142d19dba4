/*
 * Maps the data-layer button DTO and its type onto the core ButtonInfo and AddToBasketTypes
 * models.
 */
package ru.renrevo.data.models.product

import ru.renrevo.common.extensions.nullIfBlank
import ru.renrevo.core.model.product.AddToBasketTypes
import ru.renrevo.core.model.product.ButtonInfo

fun AddToBasketTypesDTO.toAddToBasketTypes(): AddToBasketTypes {
    // The when has no else branch, so a new AddToBasketTypesDTO constant fails to compile until it
    // is mapped here.
    return when (this) {
        AddToBasketTypesDTO.AddToBasket -> AddToBasketTypes.AddToBasket
        AddToBasketTypesDTO.SelectDate -> AddToBasketTypes.SelectDate
        AddToBasketTypesDTO.NotAvailable -> AddToBasketTypes.NotAvailable
        AddToBasketTypesDTO.InStores -> AddToBasketTypes.InStores
    }
}

fun ButtonInfoDTO.toButtonInfo(): ButtonInfo {
    return ButtonInfo(
        titleButton = titleButton,
        nearestDate = nearestDate,
        note = note.nullIfBlank(),
        buttonType = buttonType.toAddToBasketTypes()
    )
}
