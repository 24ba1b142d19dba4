/*
 * JSON shape of a modal message with a title and a description, both optional and null by default.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HowItWorkModalMessageDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
)
