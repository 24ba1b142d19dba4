/*
 * Serializable response with other-product blocks plus optional description and header text.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class ProductsOtherResponse(
    val items: List<BlockOtherProduct>,
    val description: String?,
    val header: String?,

) : Serializable
