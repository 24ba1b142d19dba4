/*
 * Holds a cheque response: its display date string and the nested cheque details, both required.
 */
package ru.renrevo.data.models.cheque

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChequeDetailsResponseDTO(
    @Json(name = "displayDate") val displayDate: String,
    @Json(name = "check") val check: ChequeDetailsDTO
)
