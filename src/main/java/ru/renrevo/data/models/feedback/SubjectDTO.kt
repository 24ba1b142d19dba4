/*
 * Holds one feedback subject, an id and name pair read from JSON.
 */
package ru.renrevo.data.models.feedback

import com.squareup.moshi.Json

data class SubjectDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "name")
    val name: String
)
