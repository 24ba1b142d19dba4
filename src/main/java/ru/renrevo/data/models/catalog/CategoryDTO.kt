/*
 * Holds one category. None of its parameters has a default, so all five must be supplied, though
 * parentId and icon may be null.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "parentId") val parentId: Int?,
    @Json(name = "name") val name: String,
    @Json(name = "isAvailable") val isAvailable: Boolean,
    @Json(name = "icon") val icon: String?,
)
