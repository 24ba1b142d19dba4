/*
 * A minimal basket: item list, discounted total and alcoInfoShow, each with a default.
 */
package ru.renrevo.core.model.basketshort

import java.io.Serializable

/**
 * With no arguments this gives a zero total and an empty list, though basketItems may be null.
 */
data class BasketShortCatalog(
    val totalDiscountPrice: Double = 0.0,
    val basketItems: List<BasketItemShortCatalog>? = emptyList(),
    val alcoInfoShow: Boolean? = null
) : Serializable
