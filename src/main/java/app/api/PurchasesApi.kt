/*
 * Declares purchase and rating history access. It offers paged RxJava loaders and counters driven
 * by filter objects, plain getters and setters for the current purchase and rating filters, and
 * one suspend cheque loader with an optional callback.
 */
package app.api

import ru.renrevo.core.model.cheque.ChequeDetailsResponse
import ru.renrevo.core.model.filter.HistoryFilters
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.purchase.PurchasesResponse
import ru.renrevo.core.model.rating.RatingResponse
import ru.renrevo.core.model.shop.Brand
import app.callback.ErrorCallback
import io.reactivex.Single

interface PurchasesApi {

    /**
     * Pages are requested with the same PurchasesFilters type that countPurchases takes.
     */
    fun loadPurchases(filters: PurchasesFilters, page: Int): Single<PurchasesResponse>
    fun countPurchases(filters: PurchasesFilters): Single<Int>

    suspend fun loadCheque(chId: String, callback: ErrorCallback?): ChequeDetailsResponse


    fun getPurchasesFilters(): PurchasesFilters
    fun setPurchasesFilters(purchasesFilters: PurchasesFilters)

    /**
     * Unlike loadRatingsPage, this also takes the Brand to rate.
     */
    fun loadBrandRatings(filters: RatingsFilters, page: Int, brand: Brand): Single<RatingResponse>

    fun countRatings(filters: RatingsFilters): Single<Int>
    fun loadRatingsPage(filters: RatingsFilters, page: Int): Single<RatingResponse>
    fun observeHistoryFilters(): Single<HistoryFilters>
    fun getRatingsFilters(): RatingsFilters
    fun setRatingsFilters(ratingsFilters: RatingsFilters)
}
