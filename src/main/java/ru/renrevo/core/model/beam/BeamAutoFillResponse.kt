/*
 * Serializable wrapper that carries a single list of products.
 */
package ru.renrevo.core.model.beam

import java.io.Serializable
import ru.renrevo.core.model.product.Product

data class BeamAutoFillResponse(
    val products: List<Product>,
) : Serializable
