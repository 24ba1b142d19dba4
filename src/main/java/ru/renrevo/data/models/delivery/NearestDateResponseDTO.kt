/*
 * Response carrying an optional nearest delivery date, Serializable and null when the JSON omits
 * it.
 */
package ru.renrevo.data.models.delivery

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class NearestDateResponseDTO(
    @Json(name = "nearestDate") val nearestDate: LocalDate? = null,
) : Serializable
