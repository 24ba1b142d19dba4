/*
 * Declares the Retrofit endpoints for past purchases under /v4/checkout/: a cheque's details, the
 * history filter options, a paged purchase history, a paged rating list and a repeat of an offline
 * order. Retrofit builds the implementation from the annotations, so each parameter maps onto one
 * query or path part. The return type picks the call style: suspend functions return the parsed
 * model directly, while the rest return an RxJava Single that runs only once subscribed.
 */
package ru.renrevo.data.network.api

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.renrevo.data.models.cheque.ChequeDetailsResponseDTO
import ru.renrevo.data.models.filter.HistoryFiltersDTO
import ru.renrevo.data.models.order.RepeatOrderResponseDTO
import ru.renrevo.data.models.purchase.PurchasesResponseDTO
import ru.renrevo.data.models.rating.RatingResponseDTO
import io.reactivex.Single

interface ApiHistory {

    @GET(CHECKOUT_DETAIL)
    suspend fun checkoutDetails(
        @Query(PARAM_CHECK_ID) chId: String
    ): ChequeDetailsResponseDTO

    /**
     * This call does not suspend, so the Retrofit instance needs a call adapter that can produce
     * Single.
     */
    @GET(CHECKOUT_FILTERS_HISTORY)
    fun checkoutFiltersHistory():Single<HistoryFiltersDTO>

    /**
     * currentPage is always sent, and every other argument defaults to null, which Retrofit leaves
     * out of the URL, so currentPage = 1 alone gives /v4/checkout/history/?currentPage=1. Each
     * entry of types is added as its own name=value pair, with the map key as the name.
     */
    @GET(CHECKOUT_HISTORY)
    fun checkoutHistory(
        @Query(PARAM_PAGE) currentPage: Int,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int? = null,
        @Query(PARAM_DATE_START) dateStart: String? = null,
        @Query(PARAM_DATE_END) dateEnd: String? = null,
        @Query(PARAM_SHOP) shop: String? = null,
        @Query(PARAM_REGION) region: Int? = null,
        @Query(PARAM_TRANSACTION) transaction: String? = null,
        @QueryMap types: Map<String, String>? = null,
        @Query(PARAM_INCLUDE_KEGLI) includeKegli: Boolean? = null
    ): Single<PurchasesResponseDTO>

    @GET(CHECKOUT_RATING)
    fun checkoutRating(
        @Query(PARAM_PAGE) currentPage: Int,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int? = null,
        @Query(PARAM_DATE_START) dateStart: String? = null,
        @Query(PARAM_DATE_END) dateEnd: String? = null,
        @QueryMap types: Map<String, String>? = null
    ): Single<RatingResponseDTO>

    /**
     * The template expands to /v4/checkout/repeat_order/{offlineOrder}/, so offlineOrder = "A1"
     * requests /v4/checkout/repeat_order/A1/. Retrofit URL-encodes the value, so a slash in it
     * does not add a path segment.
     */
    @GET("$CHECKOUT_REPEAT_ORDER{$PARAM_OFFLINE_ORDER}/")
    suspend fun checkoutRepeatOrder(
        @Path(PARAM_OFFLINE_ORDER) offlineOrder: String
    ): RepeatOrderResponseDTO

    companion object {

        const val PARAM_INCLUDE_KEGLI = "includeKglMotion"
        const val PARAM_SHOP = "shop"
        const val PARAM_REGION = "region"
        const val PARAM_TRANSACTION = "transaction"
        const val PARAM_DATE_START = "dateStart"
        const val PARAM_DATE_END = "dateEnd"
        const val PARAM_PAGE = "currentPage"
        const val PARAM_OFFLINE_ORDER = "offlineOrder"
        const val PARAM_ITEMS_PER_PAGE = "itemsPerPage"
        const val PARAM_CHECK_ID = "chId"

        const val CHECKOUT_DETAIL = "/v4/checkout/detail/"
        const val CHECKOUT_FILTERS_HISTORY = "/v4/checkout/filters/history/"
        const val CHECKOUT_HISTORY = "/v4/checkout/history/"
        const val CHECKOUT_RATING = "/v4/checkout/rating/"
        const val CHECKOUT_REPEAT_ORDER = "/v4/checkout/repeat_order/"
    }

}
