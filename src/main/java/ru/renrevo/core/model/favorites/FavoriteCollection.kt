/*
 * Numbered, named collection holding its products directly; serializable and compared by value.
 */
package ru.renrevo.core.model.favorites

import java.io.Serializable

import ru.renrevo.core.model.product.Product

data class FavoriteCollection(
    val id: Int,
    val name: String,
    val items: List<Product>
) : Serializable
