/*
 * Models the JSON response body that carries a required list under "blocks".
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlocksResponseDTO(
    @Json(name = "blocks")
    val blocks: List<BlockDTO>,
)
