/*
 * Converts the favorites response DTO to the core model, mapping the nested favorites with
 * toFavorites.
 */
package ru.renrevo.data.models.favorites

import ru.renrevo.core.model.favorites.FavoritesResponse

fun FavoritesResponseDTO.toFavoriteResponse(): FavoritesResponse = FavoritesResponse(
    favorites = favorites.toFavorites(),
    success = success,
    insertedId = insertedId
)
