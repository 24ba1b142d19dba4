/*
 * Holds the scan modal text: an optional title and a list of StringsModelDTO entries, empty by
 * default.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanDescDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: List<StringsModelDTO> = listOf()
)
