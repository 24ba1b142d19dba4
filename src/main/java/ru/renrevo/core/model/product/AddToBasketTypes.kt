/*
 * Four values that ButtonInfo.buttonType uses to pick the button type.
 */
package ru.renrevo.core.model.product

enum class AddToBasketTypes {
    AddToBasket, SelectDate, InStores, NotAvailable
}
