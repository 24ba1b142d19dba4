/*
 * Serializable envelope of a Favorites value, a success flag and a nullable inserted id.
 */
package ru.renrevo.core.model.favorites

import java.io.Serializable

data class FavoritesResponse(
    val favorites: Favorites,
    val success: Boolean,
    val insertedId: Int?
) : Serializable
