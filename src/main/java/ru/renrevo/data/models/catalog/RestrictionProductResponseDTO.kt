/*
 * Response body whose one optional restriction object is null when the JSON omits it.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RestrictionProductResponseDTO(
    @Json(name = "restriction") val restriction: RestrictionProductDTO? = null,
)
