package app.api

import app.callback.ErrorCallback
import app.catalog.BannerGroup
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
 * Several operations exist in both a stream form and a suspend form with an ErrorCallback, for
 * example getCatalogFilters and loadCatalogFilters.
 */
interface CatalogApi {
    fun getCategories(refresh: Boolean): z7.n_2<CategoryResponse>
    fun getProductsByUrl(url: String): z7.n_2<ProductsResponse>
    fun getCategoryPromotions(categoryId: Int): z7.n_2<List<CategoryPromotion>>
    fun getProductDetails(id: String, isBeam: Boolean, isSsg: Boolean): z7.n_2<ProductDetailsResponse>
    fun getBlocks(id: String, isBeam: Boolean): z7.n_2<BlocksResponse>
    fun getSearchSuggestions(query: String?): z7.n_2<CatalogSearchHistory>
    /**
     * categoryId is required here, while loadCatalogFilters accepts a null categoryId or a gridId.
     */
    fun getCatalogFilters(categoryId: Int, filters : List<Filter>): z7.n_2<CatalogFiltersResponse>
    /**
     * Every argument is required here, while catalogProductsByCoroutines makes them optional and
     * adds gridId.
     */
    fun getProducts(
        currentPage: Int, categoryId: Int, beamBrand: String?, useProfileRegion: Boolean,
        productFilterData: ProductFilterData
    ): z7.n_2<ProductsResponse>
    /**
     * brand is nullable, so a search can run without a brand.
     */
    fun searchProducts(currentPage: Int, query: String, brand:Brand?): z7.n_2<SearchResponse>
    fun getSearchHistory(): z7.n_2<CatalogSearchHistory>
    fun searchBarcode(query: String): z7.n_2<SearchBarcodeResponse>
    fun clearCache()
    fun promotionOtherProducts(actionId: Long): z7.n_2<ProductsOtherResponse>
    fun shareUrl(productId: String): z7.n_2<String>
    /**
     * categoryId is non-null here, while fetchPromotionProducts accepts a null categoryId.
     */
    fun observePromotionProducts(currentPage: Int, categoryId: Int, promoId: Int): z7.n_2<ProductsResponse>
    /**
     * Subscribers receive only events emitted after they subscribe, as with any PublishSubject.
     */
    fun getRefreshSubject(): PublishSubject<Unit>

    /**
     * The result is nullable, so callers must handle null in addition to any error reported
     * through the callback.
     */
    suspend fun searchGrid(currentPage: Int, query: String, callback: ErrorCallback): SearchGridResponse?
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
        filters: List<Filter>,
        callback: ErrorCallback
    ): CatalogFiltersResponse
    /**
     * Returns a non-null history, unlike the nullable search results.
     */
    suspend fun loadSearchHistory(callback: ErrorCallback): CatalogSearchHistory
    /**
     * review may be null, and message is always required.
     */
    suspend fun editReview(review: Review?, message: String, callback: ErrorCallback)
    suspend fun sendReview(
        productId: String,
        rating: Int,
        message: String,
        tags: List<String>,
        callback: ErrorCallback
    )
    suspend fun getReviews(
        id: String,
        isBeam: Boolean,
        callback: ErrorCallback
    ): ReviewsResponse?
    suspend fun getSectionIdByTranslit(
        translit: String,
        callback: ErrorCallback
    ): SectionId?
    suspend fun getProductByTranslit(
        translit: String,
        isBeam: Boolean,
        callback: ErrorCallback
    ): ProductDetailsResponse?

    suspend fun getCategoryInfo(categoryId: Int?, callback: ErrorCallback): BannerGroup?
    suspend fun getProductsByFilter(
        currentPage: Int,
        filterShort: String,
        callback: ErrorCallback
    ): ProductsResponse?

    suspend fun fetchPromotionProducts(
        currentPage: Int,
        categoryId: Int?,
        promoId: Int,
        callback: ErrorCallback
    ): ProductsResponse?

    suspend fun getGridHotkeys(
        categoryId: Int,
        callback: ErrorCallback
    ): CatalogGridHotkeysResponse
    suspend fun getGridRecommendation(
        categoryId: Int,
        callback: ErrorCallback
    ): CatalogGridRecommendationResponse
    /**
     * categoryId and gridId are both nullable here, while the hotkeys, recommendation and sections
     * calls require a categoryId.
     */
    suspend fun getGridSubSections(
        categoryId: Int?,
        gridId: Int?,
        callback: ErrorCallback
    ): CatalogGridSubSectionsResponse
    suspend fun getGridSections(categoryId: Int, callback: ErrorCallback): CatalogGridSectionsResponse
    /**
     * Nullable result, so a missing carousel arrives as null.
     */
    suspend fun getCarousel(callback: ErrorCallback): CatalogCarouselResponse?
    suspend fun logSearch(query: String, callback: ErrorCallback)
}
