/*
 * Declares the Retrofit endpoints for the catalog, search, product, review and subscription calls,
 * along with the path and query-name constants they use. Each endpoint comes in one of two forms.
 * RxJava variants return a Single that emits the decoded DTO or a failure. Suspend variants return
 * the DTO directly and throw on failure. Several paths have both forms, and the suspend form often
 * takes a nullable category plus an extra gridId. Retrofit builds the request from the constants
 * in the companion object, so renaming a constant changes what is sent to the server.
 */
package ru.renrevo.data.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.renrevo.data.models.catalog.BannerResponseDTO
import ru.renrevo.data.models.catalog.BlocksResponseDTO
import ru.renrevo.data.models.catalog.CatalogCarouselResponseDTO
import ru.renrevo.data.models.catalog.CatalogFiltersResponseDTO
import ru.renrevo.data.models.catalog.CatalogGridHotkeysResponseDTO
import ru.renrevo.data.models.catalog.CatalogGridRecommendationResponseDTO
import ru.renrevo.data.models.catalog.CatalogGridSectionsResponseDTO
import ru.renrevo.data.models.catalog.CatalogGridSubSectionsResponseDTO
import ru.renrevo.data.models.catalog.CatalogSearchHistoryDTO
import ru.renrevo.data.models.catalog.CategoryPromotionsResponseDTO
import ru.renrevo.data.models.catalog.CategoryResponseDTO
import ru.renrevo.data.models.catalog.ProductsOtherResponseDTO
import ru.renrevo.data.models.catalog.ProductsResponseDTO
import ru.renrevo.data.models.catalog.SectionIdDTO
import ru.renrevo.data.models.catalog.ShareUrlResponseDTO
import ru.renrevo.data.models.productdetails.ProductDetailsResponseDTO
import ru.renrevo.data.models.reviews.ReviewsResponseDTO
import ru.renrevo.data.models.search.SearchBarcodeResponseDTO
import ru.renrevo.data.models.search.SearchGridResponseDTO
import ru.renrevo.data.models.search.SearchResponseDTO
import io.reactivex.Single

interface ApiCatalog {
    @GET(CATALOG_SECTIONS)
    fun catalogCategories(): Single<CategoryResponseDTO>

    @GET(CATALOG_CAROUSEL)
    suspend fun catalogCarousel(): CatalogCarouselResponseDTO

    /**
     * A null categoryId omits the parameter, giving a bare /v4/banner/catalog/ request.
     */
    @GET(CATALOG_GRID_BANNER)
    suspend fun gridBanner(@Query(value = PARAM_CATEGORY_ID) categoryId: Int?): BannerResponseDTO

    @GET(CATALOG_GRID_RECOM)
    suspend fun gridRecom(
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int
    ): CatalogGridRecommendationResponseDTO

    @GET(CATALOG_GRID_TAB)
    suspend fun gridTabs(
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int
    ): CatalogGridHotkeysResponseDTO

    @GET(CATALOG_GRID_SECTIONS)
    suspend fun gridSections(
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int
    ): CatalogGridSectionsResponseDTO

    /**
     * With categoryId=3 and gridId=null, the request is /v4/catalog/grid/subsection/?categoryId=3.
     */
    @GET(CATALOG_GRID_SUB_SECTIONS)
    suspend fun gridSubSections(
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int?,
        @Query(value = PARAM_GRID_ID) gridId: Int?
    ): CatalogGridSubSectionsResponseDTO

    @GET(CATALOG_ACTION_OTHER_PRODUCT)
    fun promotionOtherProducts(
        @Query(value = PARAM_ACTION_ID) actionId: Long
    ): Single<ProductsOtherResponseDTO>

    @GET(CATALOG_SECTION_ACTIONS)
    fun catalogPromotions(
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int
    ): Single<CategoryPromotionsResponseDTO>

    /**
     * Uses the same path as catalogPromotionDetailsByCoroutines, but here every argument is
     * required. Only the suspend form lets categoryId be dropped.
     */
    @GET(CATALOG_SECTION_ACTION)
    fun catalogPromotionDetails(
        @Query(PARAM_PAGE) page: Int,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int,
        @Query(PARAM_CATEGORY_ID) categoryId: Int,
        @Query(PARAM_ACTION_ID) actionId: Int
    ): Single<ProductsResponseDTO>

    @GET(CATALOG_SECTION_ACTION)
    suspend fun catalogPromotionDetailsByCoroutines(
        @Query(PARAM_PAGE) page: Int,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int,
        @Query(PARAM_CATEGORY_ID) categoryId: Int?,
        @Query(PARAM_ACTION_ID) actionId: Int
    ): ProductsResponseDTO

    @GET(CATALOG_SECTION_FILTERS)
    fun catalogFilters(
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int,
        @QueryMap filters: Map<String, @JvmSuppressWildcards String?>
    ): Single<CatalogFiltersResponseDTO>

    /**
     * Same endpoint as catalogFilters, but categoryId and gridId may be null and are then not
     * sent. The same no-null-values rule applies to the filters map.
     */
    @GET(CATALOG_SECTION_FILTERS)
    suspend fun catalogFiltersCoroutines(
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int?,
        @Query(value = PARAM_GRID_ID) gridId: Int?,
        @QueryMap filters: Map<String, @JvmSuppressWildcards String?>
    ): CatalogFiltersResponseDTO

    /**
     * Resolves a transliterated section name into the section id the other catalog calls expect.
     */
    @GET(CATALOG_SECTIONS_GET_ID)
    suspend fun catalogSectionGetId(
        @Query(value = PARAM_TRANSLIT) translit: String
    ): SectionIdDTO

    /**
     * Query parameters appear in declaration order, followed by the map entries. For example,
     * page=1, itemsPerPage=20, categoryId=5, sort="price", useProfileRegion=true,
     * filters={"color":"red"}, with all other nullable arguments null, yields
     * /v4/catalog/items/?currentPage=1&itemsPerPage=20&categoryId=5&sort=price&useProfileRegion=true&color=red.
     * The beam argument is sent under the name luchBrand.
     */
    @GET(CATALOG_ITEMS)
    fun catalogProducts(
        @Query(value = PARAM_PAGE) page: Int,
        @Query(value = PARAM_ITEMS_PER_PAGE) itemsPerPage: Int,
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int,
        @Query(value = PARAM_INCLUDE_SUB_SECTIONS) subsections: Boolean?,
        @Query(value = PARAM_AVAILABLE_TODAY) availableToday: Boolean?,
        @Query(value = PARAM_ONLY_NEW) onlyNew: Boolean?,
        @Query(value = PARAM_PRODUCT_LIST_MAIN_SCREEN) productListMainScreen: Int?,
        @Query(value = PARAM_SORT) sort: String?,
        @Query(value = PARAM_BEAM_BRAND) beam: String?,
        @Query(value = PARAM_FROM_USER_REGION) useProfileRegion: Boolean,
        @QueryMap filters: Map<String, @JvmSuppressWildcards String?>
    ): Single<ProductsResponseDTO>

    /**
     * Same endpoint as catalogProducts, but categoryId is nullable and a gridId is added.
     * useProfileRegion is always sent because it is non-null.
     */
    @GET(CATALOG_ITEMS)
    suspend fun catalogProductsByCoroutines(
        @Query(value = PARAM_PAGE) page: Int,
        @Query(value = PARAM_ITEMS_PER_PAGE) itemsPerPage: Int,
        @Query(value = PARAM_CATEGORY_ID) categoryId: Int?,
        @Query(value = PARAM_INCLUDE_SUB_SECTIONS) subsections: Boolean?,
        @Query(value = PARAM_AVAILABLE_TODAY) availableToday: Boolean?,
        @Query(value = PARAM_ONLY_NEW) onlyNew: Boolean?,
        @Query(value = PARAM_PRODUCT_LIST_MAIN_SCREEN) productListMainScreen: Int?,
        @Query(value = PARAM_SORT) sort: String?,
        @Query(value = PARAM_BEAM_BRAND) beam: String?,
        @Query(value = PARAM_GRID_ID) gridId: Int?,
        @Query(PARAM_FROM_USER_REGION) useProfileRegion: Boolean,
        @QueryMap filters: Map<String, @JvmSuppressWildcards String?>
    ): ProductsResponseDTO

    @GET(CATALOG_SHARE_URL)
    fun shareUrl(@Query(value = PARAM_PRODUCT) product: String): Single<ShareUrlResponseDTO>

    /**
     * A null brand sends only currentPage and query.
     */
    @GET(CATALOG_SEARCH)
    fun catalogSearch(
        @Query(value = PARAM_PAGE) page: Int,
        @Query(value = PARAM_QUERY) query: String,
        @Query(value = PARAM_BRAND) brand: String?
    ): Single<SearchResponseDTO>

    /**
     * Calls the same search path as catalogSearch but never sends a brand. It decodes the response
     * as SearchGridResponseDTO, so both DTOs must fit what this endpoint returns.
     */
    @GET(CATALOG_SEARCH)
    suspend fun catalogSearchByCoroutines(
        @Query(value = PARAM_PAGE) page: Int,
        @Query(value = PARAM_QUERY) query: String
    ): SearchGridResponseDTO

    /**
     * Shares /v4/catalog/item/short/ with catalogProductByTranslit. This variant identifies the
     * product by id and also sends isSsg.
     */
    @GET(CATALOG_ITEM_SHORT)
    fun catalogProduct(
        @Query(value = PARAM_ID) id: String,
        @Query(value = PARAM_IS_SSG) isSsg: Boolean,
        @Query(value = PARAM_IS_BEAM) isBeam: Boolean
    ): Single<ProductDetailsResponseDTO>

    /**
     * Looks the product up by translit instead of id, and sends no isSsg flag.
     */
    @GET(CATALOG_ITEM_SHORT)
    suspend fun catalogProductByTranslit(
        @Query(value = PARAM_TRANSLIT) translit: String,
        @Query(value = PARAM_IS_BEAM) isBeam: Boolean
    ): ProductDetailsResponseDTO

    /**
     * Fetches the extra product sections for the same id/isBeam pair that catalogProduct uses.
     */
    @GET(CATALOG_ITEM_BLOKS)
    fun catalogProductBlocks(
        @Query(value = PARAM_ID) id: String,
        @Query(value = PARAM_IS_BEAM) isBeam: Boolean
    ): Single<BlocksResponseDTO>

    @GET(CATALOG_BARCODE)
    fun catalogBarcode(@Query(value = PARAM_QUERY) query: String): Single<SearchBarcodeResponseDTO>

    /**
     * The Single and suspend variants share one path and one DTO, so a change to the response
     * shape affects both.
     */
    @GET(CATALOG_SEARCH_HISTORY)
    fun catalogSearchHistory(): Single<CatalogSearchHistoryDTO>

    @GET(CATALOG_SEARCH_HISTORY)
    suspend fun catalogSearchHistoryByCoroutines(): CatalogSearchHistoryDTO

    /**
     * The caller builds the RequestBody, including its media type. The server answers with the
     * updated history, decoded into the same DTO as catalogSearchHistory.
     */
    @POST(CATALOG_SEARCH_SAVE)
    fun catalogSearchSave(
        @Body jsonObject: RequestBody
    ): Single<CatalogSearchHistoryDTO>

    @POST(CATALOG_SEARCH_SAVE)
    suspend fun catalogSearchSaveByCoroutines(
        @Body jsonObject: RequestBody
    ): CatalogSearchHistoryDTO

    @GET(CATALOG_ITEM_REVIEWS)
    suspend fun catalogProductReviewsCoroutines(
        @Query(value = PARAM_ID) id: String,
        @Query(value = PARAM_IS_BEAM) isBeam: Boolean
    ): ReviewsResponseDTO

    /**
     * With no declared return type, the suspend call completes on a successful status, discards
     * the response body, and throws on an error status.
     */
    @POST(CATALOG_REVIEW_ADD)
    suspend fun catalogReviewAdd(
        @Body jsonObject: RequestBody
    )

    /**
     * Like catalogReviewAdd, this returns nothing and reports failure only by throwing. The
     * caller-built body carries all the subscription data.
     */
    @POST(NOTIFY_ON_AVAILABLE_PRODUCT)
    suspend fun notifyOnAvailableProduct(
        @Body jsonObject: RequestBody
    )

    /**
     * The Kotlin defaults apply only to Kotlin callers. A call with just page=2 sends
     * currentPage=2&itemsPerPage=10 and omits shortCode because it is null.
     */
    @GET(CATALOG_ITEMS_FILTER_SHORT)
    suspend fun catalogFilterShort(
        @Query(PARAM_PAGE) page: Int,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int = 10,
        @Query(PARAM_FILTER_SHORT_CODE) filterShort: String? = null,
    ): ProductsResponseDTO

    /**
     * Hits the product list path with only the search parameter, whose value Retrofit URL-encodes
     * as a single query value.
     */
    @GET(CATALOG_ITEMS)
    fun searchFromUrl(
        @Query(PARAM_SEARCH) url: String
    ): Single<ProductsResponseDTO>

    /**
     * The paths keep their trailing slash, and Retrofit sends them exactly as written.
     */
    companion object {
        const val CATALOG_ITEMS = "/v4/catalog/items/"
        const val CATALOG_SECTIONS = "/v4/catalog/sections/"
        const val CATALOG_CAROUSEL = "/v4/catalog/carousel/"
        const val CATALOG_ACTION_OTHER_PRODUCT = "/v4/catalog/action/other-products/"
        // This is the detail path for promotions; the plural CATALOG_SECTION_ACTIONS below returns
        // a category's promotion list.
        const val CATALOG_SECTION_ACTION = "/v4/catalog/section/actions/detail/"
        const val CATALOG_SECTION_ACTIONS = "/v4/catalog/section/actions/"
        const val CATALOG_SECTIONS_GET_ID = "/v4/catalog/sections/get-id/"
        const val CATALOG_SECTION_FILTERS = "/v4/catalog/section/filters/"
        // This is a separate path under /v4/catalog/items/, not a query on CATALOG_ITEMS.
        const val CATALOG_ITEMS_FILTER_SHORT = "/v4/catalog/items/filter/"
        const val CATALOG_SHARE_URL = "/v4/catalog/share-url/"
        const val CATALOG_SEARCH = "/v4/catalog/search/"
        const val CATALOG_BARCODE = "/v4/catalog/barcode/"
        const val CATALOG_ITEM_SHORT = "/v4/catalog/item/short/"
        const val CATALOG_ITEM_BLOKS = "/v4/catalog/item/blocks/"
        const val CATALOG_SEARCH_SAVE = "/v4/catalog/save-search/"
        const val CATALOG_SEARCH_HISTORY = "/v4/catalog/search-history/"

        const val CATALOG_ITEM_REVIEWS = "/v4/catalog/item/reviews/"
        const val CATALOG_REVIEW_ADD = "/v4/catalog/review/add/"
        const val CATALOG_GRID_RECOM = "/v4/catalog/grid/recom/"
        const val CATALOG_GRID_TAB = "/v4/catalog/grid/tab/"
        const val CATALOG_GRID_SECTIONS = "/v4/catalog/grid/section/"
        const val CATALOG_GRID_SUB_SECTIONS = "/v4/catalog/grid/subsection/"
        // This is the only path here outside /v4/catalog/.
        const val CATALOG_GRID_BANNER = "/v4/banner/catalog/"
        const val NOTIFY_ON_AVAILABLE_PRODUCT = "/v4/subscription/product/"

        // These strings are the literal query-parameter names on the wire. Changing one changes
        // what the server receives, with no compile-time check against the server.
        const val PARAM_PAGE = "currentPage"
        const val PARAM_ITEMS_PER_PAGE = "itemsPerPage"
        const val PARAM_CATEGORY_ID = "categoryId"
        const val PARAM_GRID_ID = "gridId"

        const val PARAM_FROM_USER_REGION = "useProfileRegion"
        const val PARAM_INCLUDE_SUB_SECTIONS = "includeSubSections"
        const val PARAM_AVAILABLE_TODAY = "availableToday"

        const val PARAM_TRANSLIT = "translit"
        const val PARAM_ONLY_NEW = "onlyNew"
        const val PARAM_PRODUCT_LIST_MAIN_SCREEN = "productListMainScreen"
        const val PARAM_QUERY = "query"
        const val PARAM_BRAND = "brand"
        const val PARAM_SORT = "sort"
        const val PARAM_SEARCH = "search"
        // The Kotlin name differs from the sent value, so search for "luchBrand" when tracing
        // requests.
        const val PARAM_BEAM_BRAND = "luchBrand"
        const val PARAM_RATING = "rating"
        const val PARAM_ID = "id"
        const val PARAM_IS_SSG = "isSsg"
        const val PARAM_IS_BEAM = "isBeam"
        const val PARAM_ACTION_ID = "actionId"
        const val PARAM_FILTER_SHORT_CODE = "shortCode"
        const val PARAM_REVIEW_TO = "reviewTo"
        const val PARAM_PRODUCT = "product"
        const val PARAM_PRODUCT_ID = "productId"
        const val PARAM_SUPCODE = "supCode"
        const val PARAM_MESSAGE = "message"
    }
}
