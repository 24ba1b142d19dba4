/*
 * Declares the Retrofit endpoints for offers: adding or removing a favorite by id, the offer
 * badge, offer groups by type, one offer, an action on an offer, and the paged offer list. The
 * list can be reached two ways, with different parameters and defaults. userOffers returns an
 * RxJava Single, while userOffersByCoroutines suspends, so a change to the list's query has to be
 * made in both.
 */
package ru.renrevo.data.network.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.RequestBody
import ru.renrevo.data.models.promotion.GroupsResponseDTO
import ru.renrevo.data.models.promotion.OfferBadgeResponseDTO
import ru.renrevo.data.models.promotion.OfferTakenResponseDTO
import ru.renrevo.data.models.promotion.PromotionDetailsResponseDTO
import ru.renrevo.data.models.promotion.PromotionsResponseDTO
import io.reactivex.Single

interface ApiOffers {

    /**
     * Both favorite calls put id into the path, so id = "42" gives
     * /v4/user/offer/favorite/delete/42/. They return nothing, so the response body is discarded
     * and only a thrown exception signals failure.
     */
    @GET(USER_DELETE_FROM_FAVORITES + "{$PARAM_ID}/")
    suspend fun deleteFromFavorites(
        @Path(PARAM_ID) id: String
    )

    @GET(USER_ADD_TO_FAVORITES + "{$PARAM_ID}/")
    suspend fun addToFavorites(@Path(PARAM_ID) id: String)

    @GET(BADGE_OFFER)
    suspend fun offerBadge(): OfferBadgeResponseDTO

    @GET(USER_GROUPS)
    suspend fun offerGroups(@Query(PARAM_TYPE) type: String): GroupsResponseDTO

    @GET(USER_OFFER)
    fun userOffer(@Query(PARAM_OFFER) offer: String): Single<PromotionDetailsResponseDTO>

    @POST(USER_OFFER_ACTION)
    fun userOfferAction(
        @Body jsonObject: RequestBody
    ): Single<OfferTakenResponseDTO>

    /**
     * The required Boolean parameters are always sent. brand has no default, so callers must pass
     * it. A null brand, group, itemsPerPage or inFavorites is left out of the query.
     */
    @GET(USER_OFFERS)
    fun userOffers(
        @Query(PARAM_TYPE) type: String,
        @Query(PARAM_BRAND) brand: String?,
        @Query(PARAM_INCLUDE_GROUPS) includeGroupsList: Boolean,
        @Query(PARAM_PAGE) currentPage: Int,
        @Query(PARAM_GROUP) group: Int? = null,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int? = null,
        @Query(PARAM_MARK_AS_READ) markAsRead: Boolean,
        @Query(PARAM_IS_MAIN) isMain: Boolean,
        @Query(PARAM_FAVORITES) inFavorites: Boolean? = null
    ): Single<PromotionsResponseDTO>


    /**
     * Unlike in userOffers, itemsPerPage defaults to 10 and is never null, so it is always sent:
     * type = "t", currentPage = 2, isMain = true gives
     * ?type=t&currentPage=2&itemsPerPage=10&isMain=true.
     */
    @GET(USER_OFFERS)
    suspend fun userOffersByCoroutines(
        @Query(PARAM_TYPE) type: String,
        @Query(PARAM_BRAND) brand: String? = null,
        @Query(PARAM_PAGE) currentPage: Int,
        @Query(PARAM_GROUP) group: Int? = null,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int = 10,
        @Query(PARAM_MARK_AS_READ) markAsRead: Boolean? = null,
        @Query(PARAM_IS_MAIN) isMain: Boolean,
        @Query(PARAM_FAVORITES) inFavorites: Boolean? = null
    ): PromotionsResponseDTO

    companion object {
        const val PARAM_ID = "id"
        const val PARAM_BRAND = "brand"
        const val PARAM_INCLUDE_GROUPS = "includeGroupsList"
        const val PARAM_PAGE = "currentPage"
        /**
         * The name is fixed, so a call carries at most one group id, always under group[0].
         */
        const val PARAM_GROUP = "group[0]"
        const val PARAM_TYPE = "type"
        const val PARAM_MARK_AS_READ = "markAsRead"
        const val PARAM_IS_MAIN = "isMain"
        const val PARAM_OFFER = "offer"
        const val PARAM_ITEMS_PER_PAGE = "itemsPerPage"
        const val PARAM_FAVORITES = "onlyFavorites"

        const val BADGE_OFFER = "v4/user/badge/offer/"
        const val USER_ADD_TO_FAVORITES = "/v4/user/offer/favorite/add/"
        const val USER_DELETE_FROM_FAVORITES = "/v4/user/offer/favorite/delete/"
        const val USER_GROUPS = "/v4/user/offers/groups/"
        const val USER_OFFER = "/v4/user/offer/"
        const val USER_OFFERS = "/v4/user/offers/"
        const val USER_OFFER_ACTION = "/v4/user/offer/action/"
    }

}
