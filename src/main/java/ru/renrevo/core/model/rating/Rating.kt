/*
 * Serializable record pairing a product with summary count and price values and a measure string.
 */
package ru.renrevo.core.model.rating

import java.io.Serializable
import ru.renrevo.core.model.product.Product

data class Rating(
    val summaryCount: Double,
    val summaryPrice: Double,
    val measure: String,
    val product: Product
) : Serializable
