/*
 * Describes the parsed response: "blocks" fills items and is required, description is nullable
 * with no default, and header defaults to null.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductsOtherResponseDTO(
    @Json(name = "blocks")
    val items: List<BlockOtherProductDTO>,

    @Json(name = "description")
    val description: String?,

    @Json(name = "header")
    val header: String? = null
)
