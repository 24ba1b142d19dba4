/*
 * Fetches purchase history, cheque details, ratings and history filter options through ApiHistory,
 * and keeps the user's purchase and rating filters in SharedPreferences as Moshi JSON. Count and
 * load methods both go through fetchPurchases or fetchRatings. Those helpers format the filter's
 * date range, turn brand choices into indexed "types[n]" fields and call the paged endpoint; count
 * methods ask for page 1 and keep only paging.totalCount. When an Rx request fails, the error is
 * logged with the request's parameters, and the Single from errorHandler.toSingle takes the failed
 * one's place. The getters fall back to default filter objects when nothing has been saved.
 */
package ru.renrevo.data.repository

import android.content.SharedPreferences
import app.api.PurchasesApi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import io.reactivex.Single
import ru.renrevo.common.extensions.putValue
import ru.renrevo.core.model.cheque.ChequeDetailsResponse
import ru.renrevo.core.model.filter.HistoryFilters
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.purchase.PurchasesResponse
import ru.renrevo.core.model.rating.RatingResponse
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.data.models.cheque.toChequeDetailsResponse
import ru.renrevo.data.models.filter.toHistoryFilters
import ru.renrevo.data.models.purchase.toPurchasesResponse
import ru.renrevo.data.models.rating.toRatingResponse
import ru.renrevo.data.network.api.ApiHistory

@Singleton
class HistoryRepository @Inject constructor(
    private val apiHistory: ApiHistory,
    private val errorHandler: ErrorHandler,
    private val prefs: SharedPreferences,
    private val moshi: Moshi
) : PurchasesApi {
    /**
     * Parses the JSON saved by setPurchasesFilters, or returns a default PurchasesFilters() when
     * the key is absent; the adapter must yield non-null for a stored string, or the !! throws.
     */
    override fun getPurchasesFilters(): PurchasesFilters {
        return prefs.getString(KEY_PURCHASE_FILTERS, null)?.let {
            purchasesFiltersAdapter.fromJson(it)!!
        } ?: PurchasesFilters()
    }

    /**
     * Requests only page 1 without kegli motions, since the total in paging covers every page.
     */
    override fun countPurchases(filters: PurchasesFilters): Single<Int> {
        return fetchPurchases(
            filters = filters,
            includeKglMotions = false,
            page = 1
        ).map { it.paging.totalCount }
    }

    /**
     * Same request as countPurchases, but for any page and with includeKglMotions = true.
     */
    override fun loadPurchases(filters: PurchasesFilters, page: Int): Single<PurchasesResponse> {
        return fetchPurchases(
            filters = filters,
            includeKglMotions = true,
            page = page
        )
    }

    private fun fetchPurchases(
        filters: PurchasesFilters,
        includeKglMotions: Boolean,
        page: Int
    ): Single<PurchasesResponse> {
        // Each bound stays null when the range or that end is missing, so a range with only from
        // sends dateStart alone.
        var dateStart: String? = null
        var dateEnd: String? = null
        filters.range?.let { range ->
            range.from?.let { dateStart = dateFormat.format(it) }
            range.to?.let { dateEnd = dateFormat.format(it) }
        }
        // Order is fixed as MIASNOV, OTDOHNI, KP; with only the OTDOHNI and KP filters active the
        // map is types[0] = OTDOHNI.value and types[1] = KP.value, and with none active it is
        // empty.
        val types: MutableList<String> = mutableListOf()
        if (filters.brands.miasnovFilter.active) types.add(Brand.MIASNOV.value)
        if (filters.brands.otdohniFilter.active) types.add(Brand.OTDOHNI.value)
        if (filters.brands.kpiFilter.active) types.add(Brand.KP.value)
        // Selected brand types sent as indexed fields: types[0], types[1], ...
        val typesMap = types.mapIndexed { index, type -> "types[$index]" to type }.toMap()
        return apiHistory
            .checkoutHistory(
                currentPage = page,
                itemsPerPage = HISTORY_PAGE_SIZE,
                dateStart = dateStart,
                dateEnd = dateEnd,
                shop = filters.shop?.number,
                region = filters.shop?.region,
                transaction = filters.transaction,
                types = typesMap,
                includeKegli = includeKglMotions
            )
            .map { it.toPurchasesResponse() }
            .onErrorResumeNext {
                // Logs every query value as text, so missing ones appear as "null", plus the types
                // map as separate params.
                with(errorHandler) {
                    logRequestError(
                        throwable = it,
                        nameRequest = "/v4/checkout/history/",
                        listParams = listOf(
                            "currentPage" to page.toString(),
                            "itemsPerPage" to HISTORY_PAGE_SIZE.toString(),
                            "dateStart" to dateStart.toString(),
                            "dateEnd" to dateEnd.toString(),
                            "shop" to filters.shop?.number.toString(),
                            "region" to filters.shop?.region.toString(),
                            "transaction" to filters.transaction.toString(),
                            "includeKglMotion" to includeKglMotions.toString()
                        ),
                        paramsMap = typesMap
                    )
                    // The Single built by toSingle replaces the failed stream, so subscribers see
                    // whatever it emits rather than the raw error.
                    toSingle(it)
                }
            }
    }

    /**
     * Registers a logging handler on the callback before the request runs; with a null callback
     * nothing is logged here, and failures of checkoutDetails propagate from this suspend call.
     */
    override suspend fun loadCheque(chId: String, callback: ErrorCallback?): ChequeDetailsResponse {
        callback?.setOnFailure {
            errorHandler.logRequestError(
                throwable = it,
                nameRequest = "/v4/checkout/detail/",
                listParams = listOf("chId" to chId)
            )
        }
        return apiHistory.checkoutDetails(chId).toChequeDetailsResponse()
    }

    /**
     * Overwrites the saved JSON that getPurchasesFilters reads back.
     */
    override fun setPurchasesFilters(value: PurchasesFilters) {
        prefs.putValue(KEY_PURCHASE_FILTERS, purchasesFiltersAdapter.toJson(value))
    }

    /**
     * Mirrors getPurchasesFilters for rating filters under KEY_RATING_FILTERS.
     */
    override fun getRatingsFilters(): RatingsFilters {
        return prefs.getString(KEY_RATING_FILTERS, null)?.let {
            ratingsFiltersAdapter.fromJson(it)!!
        } ?: RatingsFilters()
    }

    /**
     * Passes brand = null so the brand flags inside the filters decide the types sent.
     */
    override fun countRatings(ratingsFilters: RatingsFilters): Single<Int> {
        return fetchRatings(
            filters = ratingsFilters,
            page = 1,
            brand = null
        )
            .map { it.paging.totalCount }
    }

    override fun setRatingsFilters(value: RatingsFilters) {
        prefs.putValue(KEY_RATING_FILTERS, ratingsFiltersAdapter.toJson(value))
    }

    override fun loadRatingsPage(
        ratingsFilters: RatingsFilters,
        ratingsPage: Int
    ): Single<RatingResponse> {
        return fetchRatings(
            filters = ratingsFilters,
            page = ratingsPage,
            brand = null
        )
    }

    /**
     * The given brand replaces the filters' brand flags, so only types[0] = brand.value is sent
     * while the date range still applies.
     */
    override fun loadBrandRatings(
        ratingsFilters: RatingsFilters,
        ratingsPage: Int,
        brand: Brand
    ): Single<RatingResponse> {
        return fetchRatings(
            filters = ratingsFilters,
            page = ratingsPage,
            brand = brand
        )
    }

    /**
     * Fetches the filter options once; failures are logged with only the endpoint name, as the
     * request has no parameters.
     */
    override fun observeHistoryFilters(): Single<HistoryFilters> {
        return apiHistory.checkoutFiltersHistory()
            .map { it.toHistoryFilters() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    throwable = it,
                    nameRequest = "/v4/checkout/filters/history/"
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * Works like fetchPurchases but sends only paging, dates and types, without shop, region,
     * transaction or kegli flags.
     */
    private fun fetchRatings(
        filters: RatingsFilters,
        page: Int,
        brand: Brand?
    ): Single<RatingResponse> {
        var dateStart: String? = null
        var dateEnd: String? = null
        filters.range?.let { range ->
            range.from?.let { dateStart = dateFormat.format(it) }
            range.to?.let { dateEnd = dateFormat.format(it) }
        }
        val types: MutableList<String> = mutableListOf()
        // An explicit brand wins; otherwise active filter flags are added in the same fixed order
        // as for purchases.
        if (brand != null) {
            types.add(brand.value)
        } else {
            if (filters.brands.miasnovFilter.active) types.add(Brand.MIASNOV.value)
            if (filters.brands.otdohniFilter.active) types.add(Brand.OTDOHNI.value)
            if (filters.brands.kpiFilter.active) types.add(Brand.KP.value)
        }
        // Brand types sent as indexed fields: types[0], types[1], ...
        val typesMap = types.mapIndexed { index, type -> "types[$index]" to type }.toMap()
        return apiHistory
            .checkoutRating(
                currentPage = page,
                itemsPerPage = HISTORY_PAGE_SIZE,
                dateStart = dateStart,
                dateEnd = dateEnd,
                types = typesMap
            )
            .map { it.toRatingResponse() }
            .onErrorResumeNext {
                // The logged params mirror the query sent, so shop or transaction never appear
                // here.
                with(errorHandler) {
                    logRequestError(
                        throwable = it,
                        nameRequest = "/v4/checkout/rating/",
                        listParams = listOf(
                            "currentPage" to page.toString(),
                            "itemsPerPage" to HISTORY_PAGE_SIZE.toString(),
                            "dateStart" to dateStart.toString(),
                            "dateEnd" to dateEnd.toString()
                        ),
                        paramsMap = typesMap
                    )
                    toSingle(it)
                }
            }
    }

    /**
     * Both adapters are built on first use from the injected Moshi, then reused for every read and
     * write.
     */
    private val ratingsFiltersAdapter: JsonAdapter<RatingsFilters> by lazy {
        moshi.adapter(RatingsFilters::class.java)
    }

    private val purchasesFiltersAdapter: JsonAdapter<PurchasesFilters> by lazy {
        moshi.adapter(PurchasesFilters::class.java)
    }

    companion object {
        /**
         * The two keys keep purchase and rating filters apart in the same SharedPreferences.
         */
        private const val KEY_PURCHASE_FILTERS = "PURCHASE_FILTERS"
        private const val KEY_RATING_FILTERS = "RATING_FILTERS"
        /**
         * Used as itemsPerPage for both history and ratings, so a totalCount of 25 spans pages 1
         * to 3.
         */
        private const val HISTORY_PAGE_SIZE = 10
        /**
         * No time zone is set, so dates are formatted in the device's default zone; Locale.US
         * keeps the digits ASCII.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
    }
}
