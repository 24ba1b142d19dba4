/*
 * Wraps the favorites HTTP endpoints behind FavoritesApi, turning each response into product and
 * collection lists and sharing the latest state through one BehaviorSubject. Each method builds a
 * JSON body, calls apiFavorites, converts the reply with toFavoriteResponse and
 * mapFavoritesResponse, and on error logs the endpoint and its parameters through errorHandler
 * before handing the error to errorHandler.toSingle. Every method except favoriteCollections also
 * pushes its successful result into favoritesSubject. As a result, observeFavorites only reflects
 * state produced by those other calls. Because the class is a singleton, that one subject is
 * shared by every user of the repository.
 */
package ru.renrevo.data.repository

import app.api.FavoritesApi
import javax.inject.Inject
import javax.inject.Singleton
import app.analytics.ErrorHandler
import io.reactivex.subjects.BehaviorSubject
import ru.renrevo.core.model.favorites.AddCollectionResult
import ru.renrevo.core.model.favorites.FavoriteCollection
import ru.renrevo.core.model.favorites.FavoriteSetPayload
import ru.renrevo.core.model.favorites.FavoriteSinglePayload
import ru.renrevo.core.model.favorites.FavoritesInfo
import ru.renrevo.core.model.favorites.FavoritesResponse
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.data.models.favorites.toFavoriteResponse
import ru.renrevo.data.network.api.ApiFavorites
import org.json.JSONArray
import org.json.JSONObject
import io.reactivex.Observable
import io.reactivex.Single

@Singleton
class FavoritesRepository @Inject constructor(
    private val apiFavorites: ApiFavorites,
    private val errorHandler: ErrorHandler
) : FavoritesApi {

    /**
     * Starts empty, so subscribers receive nothing until the first successful change; after that,
     * each new subscriber gets the latest FavoritesInfo immediately.
     */
    private val favoritesSubject: BehaviorSubject<FavoritesInfo> = BehaviorSubject.create()

    private fun mapFavoritesResponse(favoritesResponse: FavoritesResponse): Pair<List<Product>, List<FavoriteCollection>> {
        val products = favoritesResponse.favorites.items.map { it.product }
        // Collections come out in reverse server order, so a server list [A, B, C] becomes [C, B,
        // A]; each collection keeps only the products of its items.
        val collections = favoritesResponse.favorites.collections.map { collection ->
            FavoriteCollection(collection.id, collection.name, collection.items.map { it.product })
        }.reversed()
        return products to collections
    }

    override fun createCollection(name: String): Single<AddCollectionResult> {
        // insertedId from the response is carried in the result next to the refreshed lists, so
        // the caller learns the new collection's id and the full state in one reply.
        return apiFavorites.userFavoritesCollectionsAdd(createJsonBody("name" to name))
            .map { mapFavoritesResponse(it.toFavoriteResponse()).let { (products, collections) ->
                AddCollectionResult(collections, products, it.insertedId)
            } }
            .doOnSuccess { favoritesSubject.onNext(FavoritesInfo(it.collections, it.products)) }
            .onErrorResumeNext {
                // The collection name is logged with the endpoint so a failed request can be
                // matched to its input.
                errorHandler.logRequestError(it, "/v4/user/favorites/collections/add/", listOf("name" to name))
                errorHandler.toSingle(it)
            }
    }

    override fun setFavorites(payload: FavoriteSetPayload): Single<FavoritesInfo> {
        // The pairs are built once so the same values go into both the request body and the error
        // log.
        val params = arrayOf("from" to payload.fromCollection, "products" to payload.productsIds, "to" to payload.toCollections)
        return apiFavorites.userFavoritesChangeCollection(createJsonBody(*params))
            .map { mapFavoritesResponse(it.toFavoriteResponse()).let { (products, collections) ->
                FavoritesInfo(collections.toList(), products.toList())
            } }
            .doOnSuccess { favoritesSubject.onNext(it) }
            .onErrorResumeNext {
                // Unlike the other methods, this one passes the raw parameter pairs through the
                // value argument of logError.
                errorHandler.logError(it, "/v4/user/favorites/change-collection/", value = *params)
                errorHandler.toSingle(it)
            }
    }

    override fun toggleFavorite(payload: FavoriteSinglePayload): Single<FavoritesInfo> {
        val request = JSONObject().apply {
            put("items", JSONArray().apply {
                put(JSONObject().apply {
                    put("product", payload.productId)

                    // When toCollections is empty, the collections key is left out of the item
                    // entirely rather than sent as an empty array.
                    if (payload.toCollections.isNotEmpty()) {
                        put("collections", JSONArray(payload.toCollections))
                    }
                })
            })
        }
        return apiFavorites.userFavoritesSet(request.toJsonRequestBody())
            .map { mapFavoritesResponse(it.toFavoriteResponse()).let { (products, collections) ->
                FavoritesInfo(collections.toList(), products.toList())
            }}
            .doOnSuccess { favoritesSubject.onNext(it) }
            .onErrorResumeNext {
                // Only the endpoint is logged here; the product id and collections are not
                // included.
                errorHandler.logRequestError(it, "/v4/user/favorites/set/")
                errorHandler.toSingle(it)
            }
    }

    override fun favoriteCollections(brand: Brand?): Single<FavoritesInfo> {
        // A null brand passes null through as the brand argument.
        return apiFavorites.userFavorites(brand?.value)
            .map { mapFavoritesResponse(it.toFavoriteResponse()).let { (products, collections) ->
                FavoritesInfo(collections.toList(), products.toList())
            } }
            .onErrorResumeNext {
                // With a null brand, toString on the null value logs the text "null".
                errorHandler.logRequestError(it, "/v4/user/favorites/", listOf("brand" to brand?.value.toString()))
                errorHandler.toSingle(it)
            }
    }

    override fun observeFavorites(): Observable<FavoritesInfo> {
        // Returned as Observable so callers can subscribe but cannot emit into the subject.
        return favoritesSubject
    }

    override fun deleteCollection(collectionId: Int): Single<FavoritesInfo> {
        // The id is sent inside a one-element list.
        return apiFavorites.userFavoritesCollectionsRemove(createJsonBody("id" to listOf(collectionId)))
            .map { mapFavoritesResponse(it.toFavoriteResponse()).let { (products, collections) ->
                FavoritesInfo(collections.toList(), products.toList())
            } }
            .doOnSuccess { favoritesSubject.onNext(it) }
            .onErrorResumeNext {
                errorHandler.logRequestError(it, "/v4/user/favorites/collections/remove/", listOf("id" to collectionId.toString()))
                errorHandler.toSingle(it)
            }
    }

    override fun getCollection(collectionId: Int): Single<FavoritesInfo> {
        // Sends collectionId to clearCollection and, on success, broadcasts the returned state
        // like the other changing calls.
        return apiFavorites.clearCollection(createJsonBody("collectionId" to collectionId))
            .map { mapFavoritesResponse(it.toFavoriteResponse()).let { (products, collections) ->
                FavoritesInfo(collections.toList(), products.toList())
            } }
            .doOnSuccess { favoritesSubject.onNext(it) }
            .onErrorResumeNext {
                errorHandler.logRequestError(it, "/v4/user/collection/clear/", listOf("collectionId" to collectionId.toString()))
                errorHandler.toSingle(it)
            }
    }

}
