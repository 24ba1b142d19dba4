/*
 * Callback through which product detail rows ask to add an item to the basket.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import ru.renrevo.core.model.product.AddToBasketTypes

interface AddToBasketListener {
    fun addToBasket(buttonType: AddToBasketTypes?, id: String, units: String, avgWeight: Double?, vintage: String)
}
