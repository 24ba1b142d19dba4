/*
 * Holds one text entry as a nullable title and a nullable description, with no defaults.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StringsModelDTO(
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?
)
