/*
 * Converts favorites collection DTOs into core model objects by copying id and name unchanged and
 * mapping each nested entry through its own mapper. map keeps the element order and turns an empty
 * list into an empty list. JvmName sets the Java class name for these top-level functions.
 */
@file:JvmName("FavoritesCollectionDTOKt")

package ru.renrevo.data.models.favorites

import ru.renrevo.core.model.favorites.FavoriteCollection
import ru.renrevo.core.model.favorites.FavoriteCollectionResponse
import ru.renrevo.data.models.product.toProduct

fun FavoriteCollectionDTO.toFavoriteCollection(): FavoriteCollection {
    return FavoriteCollection(
        id = this.id,
        name = this.name,
        items = this.items.map {
            it.toProduct()
        },
    )
}

fun FavoriteCollectionResponseDTO.toFavoriteCollectionResponse(): FavoriteCollectionResponse {
    return FavoriteCollectionResponse(
        id = this.id,
        items = this.items.map {
            it.toFavoriteItem()
        },
        name = this.name,
    )
}
