/*
 * Wraps the bank list read from the JSON key "dictionary", which must be present and non-null.
 */
package ru.renrevo.data.models.payment

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SbpBankResponseDTO(
    @Json(name = "dictionary") val bankList: List<SbpBankDTO>,
)
