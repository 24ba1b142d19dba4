/*
 * A feedback type with an id and a name taken from JSON keys of the same names.
 */
package ru.renrevo.data.models.feedback

import com.squareup.moshi.Json

data class TypeDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String
)
