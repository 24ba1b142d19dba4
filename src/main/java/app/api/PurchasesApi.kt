package app.api

import ru.renrevo.core.model.cheque.ChequeDetailsResponse
import ru.renrevo.core.model.filter.HistoryFilters
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.purchase.PurchasesResponse
import ru.renrevo.core.model.rating.RatingResponse
import ru.renrevo.core.model.shop.Brand
import callback.ErrorCallback
import z7.n_2

interface PurchasesApi {

    /**
     * Counts and pages take the same filter type. A count matches its pages only when both get the
     * same filters.
     */
    fun loadPurchases(filters: PurchasesFilters, page: Int): n_2<PurchasesResponse>
    fun countPurchases(filters: PurchasesFilters): n_2<Int>

    suspend fun loadCheque(chId: String, callback: ErrorCallback): ChequeDetailsResponse


    fun getPurchasesFilters(): PurchasesFilters
    fun setPurchasesFilters(purchasesFilters: PurchasesFilters)

    /**
     * Same filters and paging as loadRatingsPage, narrowed to one brand.
     */
    fun loadBrandRatings(filters: RatingsFilters, page: Int, brand: Brand): n_2<RatingResponse>

    fun countRatings(filters: RatingsFilters): n_2<Int>
    fun loadRatingsPage(filters: RatingsFilters, page: Int): n_2<RatingResponse>
    /**
     * Unlike the getters below, history filters come through a stream rather than a plain return.
     */
    fun observeHistoryFilters(): n_2<HistoryFilters>
    fun getRatingsFilters(): RatingsFilters
    fun setRatingsFilters(ratingsFilters: RatingsFilters)
}
