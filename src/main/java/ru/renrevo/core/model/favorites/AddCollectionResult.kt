/*
 * Serializable value holding collections, products and a nullable id; data-class equality compares
 * all three.
 */
package ru.renrevo.core.model.favorites

import java.io.Serializable

import ru.renrevo.core.model.product.Product

data class AddCollectionResult(
    val collections: List<FavoriteCollection>,
    val products: List<Product>,
    val id: Int?
) : Serializable
