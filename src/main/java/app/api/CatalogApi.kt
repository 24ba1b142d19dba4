/*
 * Declares the catalog contract: categories, product lists, product details, search, filters,
 * reviews, grid sections and the carousel. Older calls return RxJava Singles. Newer ones are
 * suspend functions that take an ErrorCallback, usually nullable, and often return nullable
 * results. Several features have both an Rx form and a suspend form with different parameter
 * nullability, such as getCatalogFilters and loadCatalogFilters, or getSearchHistory and
 * loadSearchHistory. getRefreshSubject provides a shared signal for asking listeners to refresh.
 */
package app.api

import app.callback.ErrorCallback


import ru.renrevo.core.model.catalog.BannerGroup
import io.reactivex.subjects.PublishSubject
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
import ru.renrevo.core.model.productdetails.ProductDetailsResponse
import ru.renrevo.core.model.review.Review
import ru.renrevo.core.model.review.ReviewsResponse
import ru.renrevo.core.model.search.SearchBarcodeResponse
import ru.renrevo.core.model.search.SearchGridResponse
import ru.renrevo.core.model.search.SearchResponse
import ru.renrevo.core.model.shop.Brand

/**
 * When choosing between twin methods, note that the suspend forms often accept a null categoryId
 * or add a gridId, while the Rx forms require a categoryId.
 */
interface CatalogApi {
    /**
     * The refresh flag is passed through by the caller. clearCache offers a separate way to drop
     * cached data.
     */
    fun getCategories(refresh: Boolean): io.reactivex.Single<CategoryResponse>
    fun getProductsByUrl(url: String): io.reactivex.Single<ProductsResponse>
    fun getCategoryPromotions(categoryId: Int): io.reactivex.Single<List<CategoryPromotion>>
    fun getProductDetails(id: String, isBeam: Boolean, isSsg: Boolean): io.reactivex.Single<ProductDetailsResponse>
    fun getBlocks(id: String, isBeam: Boolean): io.reactivex.Single<BlocksResponse>
    fun getSearchSuggestions(query: String?): io.reactivex.Single<CatalogSearchHistory>
    /**
     * Requires a categoryId, while loadCatalogFilters accepts a null categoryId or gridId.
     */
    fun getCatalogFilters(categoryId: Int, filters : List<Filter>?): io.reactivex.Single<CatalogFiltersResponse>
    /**
     * Requires a ProductFilterData, whereas catalogProductsByCoroutines accepts null for it and
     * defaults currentPage to 1.
     */
    fun getProducts(
        currentPage: Int, categoryId: Int, beamBrand: String?, useProfileRegion: Boolean,
        productFilterData: ProductFilterData
    ): io.reactivex.Single<ProductsResponse>
    /**
     * brand may be null. The other arguments are required.
     */
    fun searchProducts(currentPage: Int, query: String, brand:Brand?): io.reactivex.Single<SearchResponse>
    fun getSearchHistory(): io.reactivex.Single<CatalogSearchHistory>
    fun searchBarcode(query: String): io.reactivex.Single<SearchBarcodeResponse>
    /**
     * Takes nothing and returns nothing, so callers learn about its effect only through later
     * loads.
     */
    fun clearCache()
    fun promotionOtherProducts(actionId: Long): io.reactivex.Single<ProductsOtherResponse>
    fun shareUrl(productId: String): io.reactivex.Single<String>
    /**
     * Returns a Single, so it yields one response rather than a stream.
     */
    fun observePromotionProducts(currentPage: Int, categoryId: Int, promoId: Int): io.reactivex.Single<ProductsResponse>
    /**
     * A PublishSubject does not replay, so only subscribers present at the moment of emission
     * receive a refresh signal.
     */
    fun getRefreshSubject(): PublishSubject<Unit>

    /**
     * Returns SearchGridResponse?, so callers must handle null as well as any error passed to the
     * callback.
     */
    suspend fun searchGrid(currentPage: Int, query: String, callback: ErrorCallback?): SearchGridResponse?
    suspend fun catalogProductsByCoroutines(
        currentPage: Int = 1,
        categoryId: Int? = null,
        beamBrand: String? = null,
        useProfileRegion: Boolean = false,
        productFilterData: ProductFilterData? = null,
        gridId: Int? = null,
        callback: ErrorCallback
    ): ProductsResponse?
    suspend fun loadCatalogFilters(
        categoryId: Int?,
        gridId: Int?,
        filters: List<Filter>?,
        callback: ErrorCallback?
    ): CatalogFiltersResponse
    /**
     * The suspend counterpart of getSearchHistory. It returns a non-null CatalogSearchHistory.
     */
    suspend fun loadSearchHistory(callback: ErrorCallback?): CatalogSearchHistory
    /**
     * Takes the existing Review together with the new message text.
     */
    suspend fun editReview(review: Review, message: String, callback: ErrorCallback?)
    /**
     * tags may be null. rating is a plain Int with no range enforced by this signature.
     */
    suspend fun sendReview(
        productId: String,
        rating: Int,
        message: String,
        tags: List<String>?,
        callback: ErrorCallback?
    )
    /**
     * Uses the same (id, isBeam) pair as getProductDetails and getBlocks, but returns a nullable
     * response.
     */
    suspend fun getReviews(
        id: String,
        isBeam: Boolean,
        callback: ErrorCallback?
    ): ReviewsResponse?
    suspend fun getSectionIdByTranslit(
        translit: String,
        callback: ErrorCallback?
    ): SectionId?
    suspend fun getProductByTranslit(
        translit: String,
        isBeam: Boolean,
        callback: ErrorCallback
    ): ProductDetailsResponse?

    suspend fun getCategoryInfo(categoryId: Int?, callback: ErrorCallback?): BannerGroup?
    suspend fun getProductsByFilter(
        currentPage: Int,
        filterShort: String?,
        callback: ErrorCallback
    ): ProductsResponse?

    suspend fun fetchPromotionProducts(
        currentPage: Int,
        categoryId: Int?,
        promoId: Int,
        callback: ErrorCallback?
    ): ProductsResponse?

    suspend fun getGridHotkeys(
        categoryId: Int,
        callback: ErrorCallback?
    ): CatalogGridHotkeysResponse
    /**
     * Requires a categoryId and returns a non-null response.
     */
    suspend fun getGridRecommendation(
        categoryId: Int,
        callback: ErrorCallback?
    ): CatalogGridRecommendationResponse
    /**
     * Unlike getGridSections, both categoryId and gridId may be null here.
     */
    suspend fun getGridSubSections(
        categoryId: Int?,
        gridId: Int?,
        callback: ErrorCallback?
    ): CatalogGridSubSectionsResponse
    /**
     * Requires a categoryId and returns a non-null CatalogGridSectionsResponse.
     */
    suspend fun getGridSections(categoryId: Int, callback: ErrorCallback?): CatalogGridSectionsResponse
    /**
     * Takes no key, only the callback, and may return null.
     */
    suspend fun getCarousel(callback: ErrorCallback?): CatalogCarouselResponse?
    suspend fun logSearch(query: String, callback: ErrorCallback?)
}
