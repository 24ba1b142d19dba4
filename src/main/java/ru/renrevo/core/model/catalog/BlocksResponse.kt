package ru.renrevo.core.model.catalog

import java.io.Serializable

/**
 * The product details blocks (composition, properties, ...) in the server's order.
 */
data class BlocksResponse(
    val blocks: List<Block>
) : Serializable
