/*
 * Holds an optional title and description, read from and written to JSON under those same keys;
 * both default to null.
 */
package ru.renrevo.data.models.modalhowitwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BodyDTO(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "description")
    val description: String? = null
) : Serializable
