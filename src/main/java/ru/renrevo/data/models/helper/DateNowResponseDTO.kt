/*
 * Holds one optional LocalDateTime read from the JSON key dateNow.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class DateNowResponseDTO(
    @Json(name = "dateNow")
    val dateNow: LocalDateTime? = null
)
