/*
 * Holds an id, a title and an isChecked flag, all three required, with a Moshi adapter generated
 * from its annotation.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateFieldDTO(
    @Json(name = "id")
    val id: Int,
    @Json(name = "title")
    val title: String,
    @Json(name = "isChecked")
    val isChecked: Boolean
)
