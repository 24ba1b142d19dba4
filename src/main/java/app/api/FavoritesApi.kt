package app.api

import ru.renrevo.core.model.favorites.AddCollectionResult
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload
import ru.renrevo.core.model.favorites.FavoritesInfo
import ru.renrevo.core.model.shop.Brand

interface FavoritesApi {
    fun observeFavorites(): z7.h_2<FavoritesInfo>
    /**
     * brand defaults to null, so callers may omit it.
     */
    fun favoriteCollections(brand: Brand? = null): z7.n_2<FavoritesInfo>
    fun getCollection(collectionId: Int): z7.n_2<FavoritesInfo>
    fun toggleFavorite(payload: FavoriteSinglePayload): z7.n_2<FavoritesInfo>
    fun setFavorites(payload: FavoriteSetPayload): z7.n_2<FavoritesInfo>
    /**
     * Returns an AddCollectionResult, while the other changing calls return the full
     * FavoritesInfo.
     */
    fun createCollection(name: String): z7.n_2<AddCollectionResult>
    fun deleteCollection(collectionId: Int): z7.n_2<FavoritesInfo>
}
