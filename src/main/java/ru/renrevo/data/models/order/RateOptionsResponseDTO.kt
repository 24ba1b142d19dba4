/*
 * Wraps a single RateOptionsDTO that is read from and written to the JSON key options.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateOptionsResponseDTO(
    @Json(name = "options")
    val options: RateOptionsDTO
)
