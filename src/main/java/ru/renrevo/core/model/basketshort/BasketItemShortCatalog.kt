/*
 * One basket line used by the short basket payloads, serializable through java.io.Serializable.
 */
package ru.renrevo.core.model.basketshort

import java.io.Serializable

import ru.renrevo.core.model.basket.BasketProduct

/**
 * Price, quantities and flags can be changed after creation; id and product cannot.
 */
data class BasketItemShortCatalog(
    val id: String,
    val product: BasketProduct,
    var totalDiscountPrice: Double,
    var quantity: Double,
    var quantityExt: Int,
    var isSsg: Boolean?,
    var quantityPack: Int?
) : Serializable
