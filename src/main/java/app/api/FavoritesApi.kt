/*
 * Declares favorites calls as RxJava streams. Each query or change returns the resulting
 * FavoritesInfo, except createCollection, and observeFavorites streams updates.
 */
package app.api

import ru.renrevo.core.model.favorites.AddCollectionResult
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload
import ru.renrevo.core.model.favorites.FavoritesInfo
import ru.renrevo.core.model.shop.Brand

interface FavoritesApi {
    fun observeFavorites(): io.reactivex.Observable<FavoritesInfo>
    /**
     * brand defaults to null, so the call works without a brand.
     */
    fun favoriteCollections(brand: Brand? = null): io.reactivex.Single<FavoritesInfo>
    fun getCollection(collectionId: Int): io.reactivex.Single<FavoritesInfo>
    fun toggleFavorite(payload: FavoriteSinglePayload): io.reactivex.Single<FavoritesInfo>
    fun setFavorites(payload: FavoriteSetPayload): io.reactivex.Single<FavoritesInfo>
    /**
     * Returns an AddCollectionResult rather than FavoritesInfo, unlike the other changes.
     */
    fun createCollection(name: String): io.reactivex.Single<AddCollectionResult>
    fun deleteCollection(collectionId: Int): io.reactivex.Single<FavoritesInfo>
}
