/*
 * Enum of four basket states, read into ButtonInfoDTO.buttonType from the code key.
 */
package ru.renrevo.data.models.product

enum class AddToBasketTypesDTO {
    AddToBasket,
    SelectDate,
    NotAvailable,
    InStores
}
