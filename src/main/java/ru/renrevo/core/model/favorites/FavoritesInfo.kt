/*
 * Serializable pair of collections and products, shaped like AddCollectionResult without its id.
 */
package ru.renrevo.core.model.favorites

import java.io.Serializable

import ru.renrevo.core.model.product.Product

data class FavoritesInfo(
    val collections: List<FavoriteCollection>,
    val products: List<Product>
) : Serializable
