/*
 * Declares the Retrofit endpoints for the user's favorites and collections: one read and five POST
 * changes. All of them return FavoritesResponseDTO through an RxJava Single, so every change
 * answers with the same response type as the read. Each POST takes a body the caller has already
 * built.
 */
package ru.renrevo.data.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.renrevo.data.models.favorites.FavoritesResponseDTO
import io.reactivex.Single

interface ApiFavorites {
    /**
     * brand is added as a query parameter only when it is non-null.
     */
    @GET(USER_FAVORITES)
    fun userFavorites(@Query(PARAM_BRAND) brand: String? = null): Single<FavoritesResponseDTO>

    @POST(USER_FAVORITES_SET)
    fun userFavoritesSet(@Body jsonObject: RequestBody): Single<FavoritesResponseDTO>

    @POST(USER_FAVORITES_CHANGE_COLLECTION)
    fun userFavoritesChangeCollection(@Body jsonObject: RequestBody): Single<FavoritesResponseDTO>

    @POST(USER_FAVORITES_COLLECTION_ADD)
    fun userFavoritesCollectionsAdd(@Body jsonObject: RequestBody): Single<FavoritesResponseDTO>

    @POST(USER_FAVORITES_COLLECTION_REMOVE)
    fun userFavoritesCollectionsRemove(@Body jsonObject: RequestBody): Single<FavoritesResponseDTO>

    @POST(USER_COLLECTION_CLEAR)
    fun clearCollection(@Body jsonObject: RequestBody): Single<FavoritesResponseDTO>

    companion object {
        const val USER_FAVORITES = "/v4/user/favorites/"
        const val USER_FAVORITES_SET = "/v4/user/favorites/set/"
        const val USER_FAVORITES_CHANGE_COLLECTION = "/v4/user/favorites/change-collection/"
        const val USER_FAVORITES_COLLECTION_ADD = "/v4/user/favorites/collections/add/"
        const val USER_FAVORITES_COLLECTION_REMOVE = "/v4/user/favorites/collections/remove/"
        // Unlike the other paths here, this one does not sit under /v4/user/favorites/.
        const val USER_COLLECTION_CLEAR = "/v4/user/collection/clear/"

        const val PARAM_NAME = "name"
        const val PARAM_COLLECTION_ID = "collectionId"
        const val PARAM_BRAND = "brand"
    }
}
