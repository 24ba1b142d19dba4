/*
 * Maps a single favorite item and the whole favorites payload into core models. Each product goes
 * through toProduct, and each list is mapped element by element in its original order.
 */
@file:JvmName("FavoritesDTOKt")

package ru.renrevo.data.models.favorites

import ru.renrevo.core.model.favorites.FavoriteItem
import ru.renrevo.core.model.favorites.Favorites
import ru.renrevo.data.models.product.toProduct

fun FavoriteItemDTO.toFavoriteItem(): FavoriteItem {
    return FavoriteItem(
        id = this.id,
        product = this.product.toProduct(),
    )
}

fun FavoritesDTO.toFavorites(): Favorites {
    return Favorites(
        collections = this.collections.map {
            it.toFavoriteCollectionResponse()
        },
        items = this.items.map {
            it.toFavoriteItem()
        },
    )
}
