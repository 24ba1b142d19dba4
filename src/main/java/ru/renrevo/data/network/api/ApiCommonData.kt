/*
 * Declares the Retrofit endpoints for shared reference data (cities, shops and their filters,
 * regions, feedback types, QR keys, site content), plus posting feedback and reading or editing
 * hotkeys. Older calls return an RxJava Single, which sends the request when subscribed and
 * reports HTTP failures as errors. Suspend calls return the decoded body directly and throw on
 * failure. Paths and query names live in the companion object, so the annotations and callers
 * share one spelling. Every path begins with a slash, so Retrofit resolves it against the host
 * root and drops any path the base URL carries.
 */
package ru.renrevo.data.network.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.renrevo.data.models.city.CitiesResponseDTO
import ru.renrevo.data.models.content.ContentResponseDTO
import ru.renrevo.data.models.feedback.FeedbackTypeResponseDTO
import ru.renrevo.data.models.qrkey.QrKeysResponseDTO
import ru.renrevo.data.models.region.RegionResponseDTO
import ru.renrevo.data.models.shop.ShopsFiltersResponseDTO
import ru.renrevo.data.models.shop.ShopsResponseDTO
import ru.renrevo.data.models.user.HotKeyEditResponseDTO
import ru.renrevo.data.models.user.HotKeyResponseDTO
import io.reactivex.Single

interface ApiCommonData {
    @GET(DATA_CITIES)
    fun dataCities(): Single<CitiesResponseDTO>

    /**
     * Null query arguments are left out of the URL, so only the values a caller sets reach the
     * server. fields has no default, so pass an empty map when there are none.
     */
    @GET(DATA_SHOPS)
    fun dataShops(
        @Query(PARAM_PAGE) currentPage: Int? = null,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int? = null,
        @Query(PARAM_CITY) city: Int? = null,
        @Query(PARAM_LAT) lat: Double? = null,
        @Query(PARAM_LON) lon: Double? = null,
        @Query(PARAM_REGION) region: Int? = null,
        @Query(PARAM_QUERY) query: String? = null,
        @Query(PARAM_HAS_BADGE) hasBadge: Boolean? = null,
        @Query(PARAM_INCLUDE_USER_SHOPS) includeUserShops: Boolean? = null,
        @QueryMap fields: Map<String, String>
    ): Single<ShopsResponseDTO>

    /**
     * Same endpoint and parameters as dataShops, but as a suspend call: the decoded body is
     * returned directly, and a non-2xx reply is thrown instead of arriving as a Single error. The
     * null-omission rule and the required fields map apply here as well.
     */
    @GET(DATA_SHOPS)
    suspend fun dataShopsSuspend(
        @Query(PARAM_PAGE) currentPage: Int? = null,
        @Query(PARAM_ITEMS_PER_PAGE) itemsPerPage: Int? = null,
        @Query(PARAM_CITY) city: Int? = null,
        @Query(PARAM_LAT) lat: Double? = null,
        @Query(PARAM_LON) lon: Double? = null,
        @Query(PARAM_REGION) region: Int? = null,
        @Query(PARAM_QUERY) query: String? = null,
        @Query(PARAM_HAS_BADGE) hasBadge: Boolean? = null,
        @Query(PARAM_INCLUDE_USER_SHOPS) includeUserShops: Boolean? = null,
        @QueryMap fields: Map<String, String>
    ): ShopsResponseDTO

    /**
     * The filters map is required, so pass an empty one when there are no filters; query is added
     * to the URL only when it is non-null.
     */
    @GET(DATA_SHOPS_FILTERS)
    fun dataShopsFilters(
        @QueryMap filters: Map<String, String>,
        @Query(PARAM_QUERY) query: String? = null
    ): Single<ShopsFiltersResponseDTO>

    @GET(DATA_REGIONS)
    fun dataRegions(): Single<RegionResponseDTO>

    /**
     * Uses the same path as dataRegions; only the calling style differs.
     */
    @GET(DATA_REGIONS)
    suspend fun dataRegionsList(): RegionResponseDTO

    @GET(DATA_FEEDBACK)
    suspend fun dataFeedbackCoroutines(): FeedbackTypeResponseDTO

    @GET(DATA_QRCRYPT)
    fun dataQRkeys(): Single<QrKeysResponseDTO>

    /**
     * With a Unit return the call completes with nothing on a 2xx reply and throws on any other,
     * so the caller must already have serialized the payload into the RequestBody.
     */
    @POST(FEEDBACK)
    suspend fun feedback(@Body jsonObject: RequestBody)

    /**
     * The argument is sent as the slug query parameter, for example content("x") requests
     * CONTENT?slug=x.
     */
    @GET(CONTENT)
    fun content(@Query(SLUG) content: String): Single<ContentResponseDTO>

    @GET(HOTKEYS)
    suspend fun getUserHotkey(): HotKeyResponseDTO

    @POST(HOTKEYS_EDIT)
    suspend fun sendUserHotKeySettings(@Body jsonObject: RequestBody): HotKeyEditResponseDTO

    companion object {
        const val DATA_CITIES = "/v4/data/cities/"
        const val DATA_SHOPS = "/v4/data/shops/"
        /**
         * Private, so only this interface's annotations can reference it, while the other paths
         * stay visible to callers.
         */
        private const val DATA_SHOPS_FILTERS = "/v4/data/shops/filters/"
        const val DATA_REGIONS = "/v4/data/regions/"
        const val DATA_FEEDBACK = "/v4/data/feedback/"
        const val DATA_QRCRYPT = "/v4/data/qrcrypt/"
        const val CONTENT = "/v4/site/seo/page/"
        const val FEEDBACK = "/v4/feedback/"
        const val HOTKEYS = "/v4/hotkeys/"
        const val HOTKEYS_EDIT = "/v4/hotkeys/edit/"

        const val PARAM_PAGE = "currentPage"
        const val PARAM_ITEMS_PER_PAGE = "itemsPerPage"
        const val PARAM_CITY = "city"
        const val PARAM_LAT = "lat"
        const val PARAM_LON = "lon"
        const val PARAM_REGION = "region"
        const val PARAM_QUERY = "query"
        const val PARAM_TYPE = "type"
        const val PARAM_MOBILE_OS = "mobileOS"
        const val PARAM_MOBILE_VERSION = "mobileVersion"
        const val PARAM_MOBILE_MODEL = "mobileModel"
        const val PARAM_EMAIL = "email"
        const val PARAM_BODY = "body"
        const val PARAM_PHONE = "phone"
        const val PARAM_HAS_BADGE = "hasBadge"
        const val PARAM_INCLUDE_USER_SHOPS = "includeUserShops"


        const val SLUG = "slug"
    }
}
