/*
 * Pairs an integer id with a product as a serializable value compared field by field.
 */
package ru.renrevo.core.model.favorites

import java.io.Serializable

import ru.renrevo.core.model.product.Product

data class FavoriteItem(
    val id: Int,
    val product: Product
) : Serializable
