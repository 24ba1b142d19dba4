/*
 * Groups a list of products under one required title.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

import ru.renrevo.core.model.product.Product

data class BlockOtherProduct(
    val title: String,
    val products: List<Product>
) : Serializable
