/*
 * Result of repeating an order: a success flag plus a basket, which is never null.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

import ru.renrevo.core.model.basket.Basket

data class RepeatOrderResponse(
    val success: Boolean,
    val basket: Basket,
) : Serializable
