/*
 * Lets a type that exposes a BasketSupport send basket actions to that support's interactor; both
 * default methods only forward their arguments.
 */
package ru.renrevo.app.ui.catalog

import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.core.model.basket.PointTypeBasket

interface BasketHost {
    val basketSupport: BasketSupport

    /**
     * The purchasable and noReserve are passed straight to the interactor's sale-place check.
     */
    suspend fun addPurchasable(purchasable: IPurchasable, noReserve: Boolean) =
        basketSupport.interactor.checkSalesPlace(purchasable, noReserve)

    /**
     * Passes all four arguments unchanged to the interactor's updateQuantity and returns nothing
     * to the caller.
     */
    fun updateBasketItem(
        productItem: IPurchasable,
        quantity: Int,
        isReload: Boolean,
        pointTypeBasket: PointTypeBasket
    ) {
        basketSupport.interactor.updateQuantity(productItem, quantity, isReload, pointTypeBasket)
    }
}
