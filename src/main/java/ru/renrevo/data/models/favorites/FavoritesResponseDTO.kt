/*
 * Wraps the favorites payload in a response envelope that also carries a success flag and an
 * optional inserted id.
 */
package ru.renrevo.data.models.favorites

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesResponseDTO(
    @Json(name = "favorites") val favorites: FavoritesDTO,
    @Json(name = "success") val success: Boolean,
    @Json(name = "insertedId") val insertedId: Int? = null,
)
