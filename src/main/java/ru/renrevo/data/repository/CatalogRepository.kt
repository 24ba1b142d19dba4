/*
 * Wraps the catalog HTTP endpoints behind CatalogApi: each method calls one ApiCatalog endpoint
 * and converts the network model into a core model through a to… extension or mapper. Methods
 * returning Single catch errors with onErrorResumeNext, log them through ErrorHandler with the
 * endpoint path and the sent parameters, then return errorHandler.toSingle(error). Suspend methods
 * do not catch anything; before the request they register a logging handler on the caller's
 * ErrorCallback, and any exception from the request propagates to the caller. Categories and
 * category promotions also pass through CategoriesCache, and refreshSubject is shared by
 * clearCache, which emits on it, and getRefreshSubject, which exposes it.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.BannerGroup
import app.cache.CategoriesCache
import app.callback.ErrorCallback
import app.api.CatalogApi
import app.analytics.ErrorHandler
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import app.network.flatten
import ru.renrevo.core.model.catalog.BlocksResponse
import ru.renrevo.core.model.catalog.CatalogCarouselResponse
import ru.renrevo.core.model.catalog.CatalogFiltersResponse
import ru.renrevo.core.model.catalog.CatalogGridHotkeysResponse
import ru.renrevo.core.model.catalog.CatalogGridRecommendationResponse
import ru.renrevo.core.model.catalog.CatalogGridSectionsResponse
import ru.renrevo.core.model.catalog.CatalogGridSubSectionsResponse
import ru.renrevo.core.model.catalog.CatalogSearchHistory
import ru.renrevo.core.model.catalog.CategoryPromotion
import ru.renrevo.core.model.catalog.CategoryResponse
import ru.renrevo.core.model.catalog.ProductsOtherResponse
import ru.renrevo.core.model.catalog.ProductsResponse
import ru.renrevo.core.model.catalog.SectionId
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.filter.toParamMap
import ru.renrevo.core.model.product.ProductSort
import ru.renrevo.core.model.productdetails.ProductDetailsResponse
import ru.renrevo.core.model.review.Review
import ru.renrevo.core.model.review.ReviewsResponse
import ru.renrevo.core.model.search.SearchBarcodeResponse
import ru.renrevo.core.model.search.SearchGridResponse
import ru.renrevo.core.model.search.SearchResponse
import ru.renrevo.core.model.shop.Brand
import ru.renrevo.data.models.catalog.toBannerResponse
import ru.renrevo.data.models.catalog.toCatalogCarouselResponse
import ru.renrevo.data.models.catalog.toCatalogFiltersResponse
import ru.renrevo.data.models.catalog.toCatalogGridHotkeysResponse
import ru.renrevo.data.models.catalog.toCatalogGridRecommendationResponse
import ru.renrevo.data.models.catalog.toCatalogGridSectionsResponse
import ru.renrevo.data.models.catalog.toCatalogGridSubSectionsResponse
import ru.renrevo.data.models.catalog.toCatalogSearchHistory
import ru.renrevo.data.models.catalog.toCategoryResponse
import ru.renrevo.data.models.catalog.toProductsOtherResponse
import ru.renrevo.data.models.catalog.toProductsResponse
import ru.renrevo.data.models.catalog.toSectionId
import ru.renrevo.data.models.catalog.toBlocksResponse
import ru.renrevo.data.models.productdetails.toProductDetailsResponse
import ru.renrevo.data.models.reviews.toReviewsResponse
import ru.renrevo.data.models.search.toSearchBarcodeResponse
import ru.renrevo.data.models.search.toSearchGridResponse
import ru.renrevo.data.models.search.toSearchResponse
import ru.renrevo.data.network.api.ApiCatalog
import io.reactivex.Single

/**
 * Singleton scope means one repository per injector component, so every consumer in that component
 * sees the same refreshSubject.
 */
@Singleton
class CatalogRepository @Inject constructor(
    private val apiCatalog: ApiCatalog,
    private val cacheCatalog: CategoriesCache,
    private val errorHandler: ErrorHandler
) : CatalogApi {

    /**
     * A PublishSubject does not replay, so a subscriber only receives clearCache signals emitted
     * after it subscribed.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    /**
     * Filters are turned into a flat query map: toParamMap builds the nested value, and flatten
     * expands the single "filters" entry into key/value pairs; toMap keeps the last value if
     * flatten yields a key twice. Unlike getProducts, a null filter list is passed to flatten as a
     * null value rather than an empty map.
     */
    override fun getCatalogFilters(categoryId: Int, filters: List<Filter>?): Single<CatalogFiltersResponse> {
        val filtersParams = mapOf("filters" to filters?.toParamMap())
            .flatMap { (key, value) -> flatten(key, value) }
            .toMap()
        return apiCatalog.catalogFilters(categoryId, filtersParams)
            .map { it.toCatalogFiltersResponse() }
            .onErrorResumeNext {
                // The same filtersParams map that was sent is logged, so the log matches the
                // failed request.
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/section/filters/",
                    listOf("categoryId" to categoryId.toString()),
                    filtersParams
                )
                // The Single that toSingle builds from the error replaces the failed one, so
                // subscribers see whatever that handler chooses to emit or signal.
                errorHandler.toSingle(it)
            }
    }

    /**
     * There is no onErrorResumeNext here, so a failure reaches the subscriber without being
     * logged.
     */
    override fun getSearchHistory(): Single<CatalogSearchHistory> {
        return apiCatalog.catalogSearchHistory()
            .map { it.toCatalogSearchHistory() }
    }

    /**
     * The log records id and isBeam only; isSsg is sent but not logged.
     */
    override fun getProductDetails(id: String, isBeam: Boolean, isSsg: Boolean): Single<ProductDetailsResponse> {
        return apiCatalog.catalogProduct(id, isSsg, isBeam)
            .map { it.toProductDetailsResponse() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/item/short/",
                    listOf(
                        "id" to id,
                        "isBeam" to isBeam.toString()
                    )
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * Pages hold 30 items; the same literal is sent to the endpoint and written as "itemsPerPage"
     * in the error log.
     */
    override fun getProducts(
        currentPage: Int,
        categoryId: Int,
        beamBrand: String?,
        useProfileRegion: Boolean,
        productFilterData: ProductFilterData
    ): Single<ProductsResponse> {
        // Sort is computed once so the request and the log carry the same string.
        val sort = productFilterData.sort.toString()
        // A null filter list becomes an empty map here, so flatten always receives a map for the
        // "filters" key.
        val filtersParams = mapOf("filters" to (productFilterData.filters?.toParamMap() ?: emptyMap()))
            .flatMap { (key, value) -> flatten(key, value) }
            .toMap()
        return apiCatalog.catalogProducts(
            currentPage,
            30,
            categoryId,
            productFilterData.includeSubDirectory,
            productFilterData.availableToday,
            productFilterData.onlyNew,
            productFilterData.productListMainScreen,
            sort,
            beamBrand,
            useProfileRegion,
            filtersParams
        )
            .map { it.toProductsResponse() }
            .onErrorResumeNext {
                // Nullable beamBrand is logged through toString, so a missing brand appears as the
                // text "null" under "luchBrand".
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/items/",
                    listOf(
                        "currentPage" to currentPage.toString(),
                        "itemsPerPage" to "30",
                        "categoryId" to categoryId.toString(),
                        "includeSubSections" to productFilterData.includeSubDirectory.toString(),
                        "availableToday" to productFilterData.availableToday.toString(),
                        "onlyNew" to productFilterData.onlyNew.toString(),
                        "productListMainScreen" to productFilterData.productListMainScreen.toString(),
                        "sort" to sort,
                        "luchBrand" to beamBrand.toString(),
                        "useProfileRegion" to useProfileRegion.toString()
                    ),
                    filtersParams
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * The raw scanned query is both sent and logged unchanged.
     */
    override fun searchBarcode(query: String): Single<SearchBarcodeResponse> {
        return apiCatalog.catalogBarcode(query)
            .map { it.toSearchBarcodeResponse() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/barcode/",
                    listOf("query" to query)
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * The handler is registered before the request, so it is in place however early the request
     * fails; the request itself is not wrapped, so exceptions still propagate. A null categoryId
     * is sent as null and logged as "null".
     */
    override suspend fun fetchPromotionProducts(
        currentPage: Int,
        categoryId: Int?,
        promoId: Int,
        callback: ErrorCallback?
    ): ProductsResponse {
        // The callback is optional; with a null callback nothing registers a logger for this
        // request.
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/section/actions/detail/",
                listOf(
                    "categoryId" to categoryId.toString(),
                    "actionId" to promoId.toString(),
                    "currentPage" to currentPage.toString()
                )
            )
        }
        return (
            apiCatalog.catalogPromotionDetailsByCoroutines(currentPage, 30, categoryId, promoId)
        ).toProductsResponse()
    }

    /**
     * Filters are flattened before the handler is registered so the handler can log the exact
     * parameter map passed to catalogFiltersCoroutines.
     */
    override suspend fun loadCatalogFilters(
        categoryId: Int?,
        gridId: Int?,
        filters: List<Filter>?,
        callback: ErrorCallback?
    ): CatalogFiltersResponse {
        val filtersParams = mapOf("filters" to filters?.toParamMap())
            .flatMap { (key, value) -> flatten(key, value) }
            .toMap()
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/section/filters/",
                listOf(
                    "categoryId" to categoryId.toString(),
                    "gridId" to gridId.toString()
                ),
                filtersParams
            )
        }
        return (
            apiCatalog.catalogFiltersCoroutines(categoryId, gridId, filtersParams)
        ).toCatalogFiltersResponse()
    }

    /**
     * No parameters, so only the endpoint path is logged.
     */
    override suspend fun getCarousel(callback: ErrorCallback?): CatalogCarouselResponse {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(failure, "/v4/catalog/carousel/")
        }
        return (
            apiCatalog.catalogCarousel()
        ).toCatalogCarouselResponse()
    }

    /**
     * Sends the query as a JSON body built by createJsonBody and returns nothing; success is
     * simply the suspend call completing.
     */
    override suspend fun logSearch(query: String, callback: ErrorCallback?) {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/save-search/",
                listOf("query" to query)
            )
        }
        apiCatalog.catalogSearchSaveByCoroutines(
            createJsonBody(
                "query" to query
            )
        )
    }

    /**
     * Result is converted with toCatalogGridRecommendationResponse; failures are logged with the
     * categoryId only.
     */
    override suspend fun getGridRecommendation(categoryId: Int, callback: ErrorCallback?): CatalogGridRecommendationResponse {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/grid/recom/",
                listOf("categoryId" to categoryId.toString())
            )
        }
        return (
            apiCatalog.gridRecom(categoryId)
        ).toCatalogGridRecommendationResponse()
    }

    /**
     * Returns the subject itself, not a read-only Observable, so holders can also emit on it.
     */
    override fun getRefreshSubject(): PublishSubject<Unit> = refreshSubject

    /**
     * Same id and isBeam pair as getProductDetails, but for the product's blocks endpoint.
     */
    override fun getBlocks(id: String, isBeam: Boolean): Single<BlocksResponse> {
        return apiCatalog.catalogProductBlocks(id, isBeam)
            .map { it.toBlocksResponse() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/item/blocks/",
                    listOf(
                        "id" to id,
                        "isBeam" to isBeam.toString()
                    )
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * Suspend counterpart of getSearchHistory; unlike that method, failures can be logged through
     * the callback.
     */
    override suspend fun loadSearchHistory(callback: ErrorCallback?): CatalogSearchHistory {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(failure, "/v4/catalog/search-history/")
        }
        return (
            apiCatalog.catalogSearchHistoryByCoroutines()
        ).toCatalogSearchHistory()
    }

    /**
     * Accepts a null productFilterData: sort then defaults to POPULAR, filters to an empty map,
     * includeSubSections to true, and the other flags are sent as null. The callback here is
     * required, so logging is always registered.
     */
    override suspend fun catalogProductsByCoroutines(
        currentPage: Int,
        categoryId: Int?,
        beamBrand: String?,
        useProfileRegion: Boolean,
        productFilterData: ProductFilterData?,
        gridId: Int?,
        callback: ErrorCallback
    ): ProductsResponse {
        val sort = (productFilterData?.sort ?: ProductSort.POPULAR).toString()
        val filtersParams = mapOf("filters" to (productFilterData?.filters?.toParamMap() ?: emptyMap()))
            .flatMap { (key, value) -> flatten(key, value) }
            .toMap()
        // Logged flags come from the nullable fields, so with productFilterData null the log reads
        // "null" for includeSubSections even though the request sends true.
        callback.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/items/",
                listOf(
                    "currentPage" to currentPage.toString(),
                    "itemsPerPage" to "30",
                    "categoryId" to categoryId.toString(),
                    "includeSubSections" to (productFilterData?.includeSubDirectory).toString(),
                    "availableToday" to (productFilterData?.availableToday).toString(),
                    "onlyNew" to (productFilterData?.onlyNew).toString(),
                    "productListMainScreen" to (productFilterData?.productListMainScreen).toString(),
                    "sort" to sort,
                    "luchBrand" to beamBrand.toString(),
                    "useProfileRegion" to useProfileRegion.toString()
                ),
                filtersParams
            )
        }
        // gridId is sent with the request but is not among the logged parameters.
        return (
            apiCatalog.catalogProductsByCoroutines(
                currentPage,
                30,
                categoryId,
                productFilterData?.includeSubDirectory ?: true,
                productFilterData?.availableToday,
                productFilterData?.onlyNew,
                productFilterData?.productListMainScreen,
                sort,
                beamBrand,
                gridId,
                useProfileRegion,
                filtersParams
            )
        ).toProductsResponse()
    }

    /**
     * The whole url is passed to searchFromUrl and logged under "search" against the items path.
     */
    override fun getProductsByUrl(url: String): Single<ProductsResponse> {
        return apiCatalog.searchFromUrl(url)
            .map { it.toProductsResponse() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/items/",
                    listOf("search" to url)
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * refresh selects the source: true always hits the network and stores the result, false reads
     * the cache first.
     */
    override fun getCategories(refresh: Boolean): Single<CategoryResponse> {
        return when (refresh) {
            // saveCategories sits inside the flatMap, so an error from the request, the mapping or
            // the save is logged against the sections endpoint.
            true -> apiCatalog.catalogCategories()
                .map { it.toCategoryResponse() }
                .flatMap { cacheCatalog.saveCategories(it) }
                .onErrorResumeNext {
                    // Error logging only covers the network branch; when the cache branch falls
                    // back to getCategories(true), errors of that recursive call are logged here.
                    errorHandler.logRequestError(it, "/v4/catalog/sections/")
                    errorHandler.toSingle(it)
                }
            // Falls back to the network when reading the cache fails
            false -> cacheCatalog.observeCategories()
                .onErrorResumeNext { getCategories(true) }
        }
    }

    /**
     * The response is reduced to its actions by CatalogCategoryPromotionsMapper and stored per
     * categoryId before it is emitted.
     */
    override fun getCategoryPromotions(categoryId: Int): Single<List<CategoryPromotion>> {
        return apiCatalog.catalogPromotions(categoryId)
            .map { CatalogCategoryPromotionsMapper(it).actions }
            .flatMap { cacheCatalog.saveCategoryPromotions(categoryId, it) }
            // On a network error the cached promotions are used
            .onErrorResumeNext { cacheCatalog.observeCategoryPromotions(categoryId) }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/section/actions/",
                    listOf("categoryId" to categoryId.toString())
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * Builds one parameter list that serves both the JSON body and the failure log, so the two
     * stay in sync.
     */
    override suspend fun sendReview(
        productId: String,
        rating: Int,
        message: String,
        tags: List<String>?,
        callback: ErrorCallback?
    ) {
        // Explicit Pair<String, Any?> typing lets null and the list-typed tags sit in the same
        // list.
        val params = buildList<Pair<String, Any?>> {
            add("productId" to productId)
            // A blank message becomes null, e.g. "   " is sent as null while "ok" is sent as "ok".
            add("message" to message.takeIf { it.isNotBlank() })
            // A rating of 0 is sent as null; any other value, e.g. 4, is sent as is.
            add("rating" to rating.takeIf { it != 0 })
            add("tags" to tags)
        }
        // Besides logging, the failure is passed to handleError, unlike most suspend methods here,
        // which only log.
        callback?.setOnFailure { failure ->
            errorHandler.logError(
                failure,
                "/v4/catalog/review/add/",
                listOf(
                    "productId" to productId,
                    "message" to message,
                    "rating" to rating.toString()
                ),
                *params.toTypedArray()
            )
            errorHandler.handleError(failure)
        }
        apiCatalog.catalogReviewAdd(
            createJsonBody(*params.toTypedArray())
        )
    }

    /**
     * Loads grid tabs and converts them with toCatalogGridHotkeysResponse; failures are logged
     * with the categoryId only.
     */
    override suspend fun getGridHotkeys(categoryId: Int, callback: ErrorCallback?): CatalogGridHotkeysResponse {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/grid/tab/",
                listOf("categoryId" to categoryId.toString())
            )
        }
        return (
            apiCatalog.gridTabs(categoryId)
        ).toCatalogGridHotkeysResponse()
    }

    /**
     * Resolves a product by its translit slug; logs under the same path as getProductDetails but
     * with "translit" instead of "id". The callback is required, so logging is always registered.
     */
    override suspend fun getProductByTranslit(
        translit: String,
        isBeam: Boolean,
        callback: ErrorCallback
    ): ProductDetailsResponse {
        callback.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/item/short/",
                listOf(
                    "translit" to translit,
                    "isBeam" to isBeam.toString()
                )
            )
        }
        return (
            apiCatalog.catalogProductByTranslit(translit, isBeam)
        ).toProductDetailsResponse()
    }

    /**
     * Calls gridBanner and returns a BannerGroup via toBannerResponse; a null categoryId is sent
     * as null and logged as "null".
     */
    override suspend fun getCategoryInfo(categoryId: Int?, callback: ErrorCallback?): BannerGroup {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/banner/catalog/",
                listOf("categoryId" to categoryId.toString())
            )
        }
        return (
            apiCatalog.gridBanner(categoryId)
        ).toBannerResponse()
    }

    /**
     * filterShort is passed by name, so other catalogFilterShort parameters keep their declared
     * defaults; a null code is logged as "null".
     */
    override suspend fun getProductsByFilter(
        currentPage: Int,
        filterShort: String?,
        callback: ErrorCallback
    ): ProductsResponse {
        callback.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/items/",
                listOf(
                    "currentPage" to currentPage.toString(),
                    "shortCode" to filterShort.toString()
                )
            )
        }
        // The response is converted with toProductsResponse, as for the other item-list requests.
        return (
            apiCatalog.catalogFilterShort(
                currentPage,
                filterShort = filterShort
            )
        ).toProductsResponse()
    }

    /**
     * actionId is a Long here, unlike the Int promoId used by the promotion product methods.
     */
    override fun promotionOtherProducts(actionId: Long): Single<ProductsOtherResponse> {
        return apiCatalog.promotionOtherProducts(actionId)
            .map { it.toProductsOtherResponse() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/action/other-products/",
                    listOf("actionId" to actionId.toString())
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * Like sendReview and editReview, the failure handler both logs and calls handleError.
     */
    override suspend fun getReviews(id: String, isBeam: Boolean, callback: ErrorCallback?): ReviewsResponse {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/item/reviews/",
                listOf(
                    "id" to id,
                    "isBeam" to isBeam.toString()
                )
            )
            errorHandler.handleError(failure)
        }
        return (
            apiCatalog.catalogProductReviewsCoroutines(id, isBeam)
        ).toReviewsResponse()
    }

    /**
     * A null brand sends null and is logged as "null"; otherwise the brand's value is used for
     * both.
     */
    override fun searchProducts(currentPage: Int, query: String, brand: Brand?): Single<SearchResponse> {
        return apiCatalog.catalogSearch(currentPage, query, brand?.value)
            .map { it.toSearchResponse() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/search/",
                    listOf(
                        "currentPage" to currentPage.toString(),
                        "query" to query,
                        "brand" to (brand?.value).toString()
                    )
                )
                // The error Single from toSingle replaces the failed search Single, as in the
                // other Single-returning methods.
                errorHandler.toSingle(it)
            }
    }

    /**
     * Resolves a section's id from its translit slug; the callback is optional.
     */
    override suspend fun getSectionIdByTranslit(translit: String, callback: ErrorCallback?): SectionId {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/sections/get-id/",
                listOf("translit" to translit)
            )
        }
        return (
            apiCatalog.catalogSectionGetId(translit)
        ).toSectionId()
    }

    /**
     * ShareUrlMapper turns the response into the plain String the method returns.
     */
    override fun shareUrl(productId: String): Single<String> {
        return apiCatalog.shareUrl(productId)
            .map { ShareUrlMapper(it) }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/share-url/",
                    listOf("productId" to productId)
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * Posts the query, which may be null, to the save-search endpoint and reads the response as
     * CatalogSearchHistory; a null query is logged as "null".
     */
    override fun getSearchSuggestions(query: String?): Single<CatalogSearchHistory> {
        return apiCatalog.catalogSearchSave(
            createJsonBody(
                "query" to query
            )
        )
            .map { it.toCatalogSearchHistory() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/save-search/",
                    listOf("query" to query.toString())
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * Only signals subscribers of refreshSubject; the shown code neither clears CategoriesCache
     * nor changes its contents.
     */
    override fun clearCache() {
        refreshSubject.onNext(Unit)
    }

    /**
     * Loads grid sections for a category and converts them with toCatalogGridSectionsResponse;
     * failures are logged with the categoryId only.
     */
    override suspend fun getGridSections(categoryId: Int, callback: ErrorCallback?): CatalogGridSectionsResponse {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/grid/section/",
                listOf("categoryId" to categoryId.toString())
            )
        }
        return (
            apiCatalog.gridSections(categoryId)
        ).toCatalogGridSectionsResponse()
    }

    /**
     * Uses the same add endpoint as sendReview, marking the message as belonging to an existing
     * review through "reviewTo".
     */
    override suspend fun editReview(review: Review, message: String, callback: ErrorCallback?) {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/review/add/",
                listOf(
                    "productId" to review.productId,
                    "message" to message,
                    "reviewTo" to review.id
                )
            )
            errorHandler.handleError(failure)
        }
        // reviewTo is sent as a number when the id parses, e.g. "123" becomes 123L, and as the
        // original string otherwise, e.g. "abc" stays "abc".
        apiCatalog.catalogReviewAdd(
            createJsonBody(
                "productId" to review.productId,
                "message" to message,
                "reviewTo" to (review.id.toLongOrNull() ?: review.id)
            )
        )
    }

    /**
     * Logs under the grid section path with categoryId only; gridId is sent but not logged.
     */
    override suspend fun getGridSubSections(
        categoryId: Int?,
        gridId: Int?,
        callback: ErrorCallback?
    ): CatalogGridSubSectionsResponse {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/grid/section/",
                listOf("categoryId" to categoryId.toString())
            )
        }
        return (
            apiCatalog.gridSubSections(categoryId, gridId)
        ).toCatalogGridSubSectionsResponse()
    }

    /**
     * Suspend search without a brand parameter, converted to SearchGridResponse.
     */
    override suspend fun searchGrid(currentPage: Int, query: String, callback: ErrorCallback?): SearchGridResponse {
        callback?.setOnFailure { failure ->
            errorHandler.logRequestError(
                failure,
                "/v4/catalog/search/",
                listOf(
                    "currentPage" to currentPage.toString(),
                    "query" to query
                )
            )
        }
        return (
            apiCatalog.catalogSearchByCoroutines(currentPage, query)
        ).toSearchGridResponse()
    }

    /**
     * Single counterpart of fetchPromotionProducts with the same 30-item page size, but categoryId
     * is required here.
     */
    override fun observePromotionProducts(currentPage: Int, categoryId: Int, promoId: Int): Single<ProductsResponse> {
        return apiCatalog.catalogPromotionDetails(currentPage, 30, categoryId, promoId)
            .map { it.toProductsResponse() }
            .onErrorResumeNext {
                errorHandler.logRequestError(
                    it,
                    "/v4/catalog/section/actions/detail/",
                    listOf(
                        "currentPage" to currentPage.toString(),
                        "itemsPerPage" to "30",
                        "categoryId" to categoryId.toString(),
                        "actionId" to promoId.toString()
                    )
                )
                errorHandler.toSingle(it)
            }
    }

    companion object
}
