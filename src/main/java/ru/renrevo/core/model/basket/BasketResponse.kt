/*
 * Wraps one required, non-null basket that has no default.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class BasketResponse(
    /**Корзина*/
    val basket: Basket
) : Serializable
