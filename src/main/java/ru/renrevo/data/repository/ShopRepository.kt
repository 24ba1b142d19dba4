/*
 * Keeps the chosen city and a cached list of shop locations in SharedPreferences as Moshi JSON,
 * and fetches regions, cities, shops and shop filters through apiCommonData, mapping each DTO to
 * its core model. Each shop query builds one parameter map from the filters plus region and city,
 * nests it under the filters key and expands it with flatten into string pairs. The suspend
 * methods log failures by registering a handler on the caller's ErrorCallback before the request.
 * The Single methods log inside onErrorResumeNext and continue with errorHandler.toSingle.
 */
package ru.renrevo.data.repository

import android.content.SharedPreferences
import app.api.ShopsApi
import app.network.flatten
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject
import javax.inject.Singleton
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import ru.renrevo.common.extensions.putValue
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.toParamMap
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.shop.City
import ru.renrevo.core.model.shop.ShopLocation
import ru.renrevo.core.model.shop.ShopsFiltersResponse
import ru.renrevo.core.model.shop.ShopsResponse
import ru.renrevo.data.models.city.CityDTO
import ru.renrevo.data.models.city.toCity
import ru.renrevo.data.models.city.toCityDTO
import ru.renrevo.data.models.region.toRegion
import ru.renrevo.data.models.shop.ShopLocationDTO
import ru.renrevo.data.models.shop.toShopLocation
import ru.renrevo.data.models.shop.toShopLocationDTO
import ru.renrevo.data.models.shop.toShopsFiltersResponse
import ru.renrevo.data.models.shop.toShopsResponse
import ru.renrevo.data.network.api.ApiCommonData
import io.reactivex.Single

/**
 * One shared instance, so every caller reads and writes the same preference keys.
 */
@Singleton
class ShopRepository @Inject constructor(
    private val apiCommonData: ApiCommonData,
    private val errorHandler: ErrorHandler,
    private val prefs: SharedPreferences,
    private val moshi: Moshi
) : ShopsApi {

    /**
     * Built on first use and reused for each later read or write of the stored city.
     */
    private val cityAdapter: JsonAdapter<CityDTO> by lazy {
        moshi.adapter(CityDTO::class.java)
    }

    /**
     * A parameterized type is needed because List<ShopLocationDTO> cannot be expressed as a plain
     * class literal for Moshi.
     */
    private val searchAdapter: JsonAdapter<List<ShopLocationDTO>> by lazy {
        val type = Types.newParameterizedType(
            List::class.java,
            ShopLocationDTO::class.java
        )
        moshi.adapter<List<ShopLocationDTO>>(type)
    }

    /**
     * Both a missing key and an empty string mean no city. setCity(null) writes "", so it reads
     * back here as null.
     */
    override fun getCity(): City? {
        val value = prefs.getString(CITY, null)
        return if (value.isNullOrEmpty())
            null
        else
            cityAdapter.fromJson(value)?.toCity()
    }

    /**
     * Clears the city by writing an empty string rather than removing the key.
     */
    override fun setCity(city: City?) {
        if (city == null)
            prefs.putValue(CITY, "")
        else
            prefs.putValue(CITY, cityAdapter.toJson(city.toCityDTO()))
    }

    /**
     * A missing key gives an empty list, and so does a JSON null, which fromJson returns as null.
     */
    override fun getShopLocations(): List<ShopLocation> {
        val json = prefs.getString(SHOPS_SEARCH_CASH, null) ?: return emptyList()
        return searchAdapter.fromJson(json)?.map { it.toShopLocation() } ?: emptyList()
    }

    /**
     * Replaces the whole cached list. An empty list is stored as an empty JSON array, not removed.
     */
    override fun setShopLocations(value: List<ShopLocation>) {
        prefs.putValue(SHOPS_SEARCH_CASH, searchAdapter.toJson(value.map { it.toShopLocationDTO() }))
    }

    /**
     * The logging handler is attached to the caller's callback before the request is made.
     */
    override suspend fun loadRegions(callback: ErrorCallback?): List<Region> {
        callback?.setOnFailure { e ->
            errorHandler.logRequestError(e, "/v4/data/regions/")
        }
        val response = apiCommonData.dataRegionsList()
        return response.regions.map { it.toRegion() }
    }

    /**
     * Builds the same filters parameter map as shops and shopsFiltersObs, but logs through the
     * callback instead of an Rx error operator.
     */
    override suspend fun shopsSuspend(
        filters: List<Filter>?,
        lat: Double?,
        lon: Double?,
        region: Int,
        city: Int?,
        query: String,
        page: Int?,
        itemsPerPage: Int?,
        includeUserShops: Boolean,
        callback: ErrorCallback
    ): ShopsResponse {
        // Starts from the filters' own parameters, or an empty map when filters is null.
        val parameters = filters?.toParamMap().orEmpty().toMutableMap()
        // Region is written after the filter parameters, so it replaces any region entry they
        // contained.
        parameters["region"] = region
        // The city entry is added only when a city is given. A null city leaves the key absent
        // rather than null.
        city?.let { city -> parameters["city"] = city }
        // Nests all parameters under the filters key before flattening. For example, region 5 with
        // no filters and no city yields only the pairs flatten produces for filters → {region=5}.
        // If two flattened keys collide, toMap keeps the last.
        val filtersParam: Map<String, String> = mapOf(FILTERS_KEY to parameters)
            .flatMap { (key, value) -> flatten(key, value) }
            .toMap()

        // Records the endpoint and every request argument so a failed call can be traced.
        callback.setOnFailure { e ->
            errorHandler.logRequestError(
                e,
                "/v4/data/shops/",
                listParams = listOf(
                    "currentPage" to page.toString(),
                    "itemsPerPage" to itemsPerPage.toString(),
                    "city" to city.toString(),
                    "lat" to lat.toString(),
                    "lon" to lon.toString(),
                    "region" to region.toString(),
                    "query" to query.toString(),
                    "includeUserShops" to "$includeUserShops&$filtersParam"
                )
            )
        }

        // Пустая или состоящая из пробелов строка запроса передаётся как null.
        return apiCommonData.dataShopsSuspend(
            currentPage = page,
            itemsPerPage = itemsPerPage,
            city = city,
            lat = lat,
            lon = lon,
            region = region,
            query = query?.takeIf { it.isNotBlank() },
            includeUserShops = includeUserShops,
            fields = filtersParam,
        ).toShopsResponse()
    }

    /**
     * Sends only the flattened filters and the raw query, with no paging or coordinates.
     */
    override fun shopsFiltersObs(
        filters: List<Filter>?,
        region: Int,
        city: Int?,
        query: String?
    ): Single<ShopsFiltersResponse> {
        // Same construction as in shopsSuspend: region overrides, and city is added only when
        // non-null.
        val parameters = filters?.toParamMap().orEmpty().toMutableMap()
        parameters["region"] = region
        city?.let { city -> parameters["city"] = city }
        val filtersParam: Map<String, String> = mapOf(FILTERS_KEY to parameters)
            .flatMap { (key, value) -> flatten(key, value) }
            .toMap()
        // The query is passed through as given, without the blank-to-null conversion the shop list
        // requests use.
        return apiCommonData.dataShopsFilters(
            filtersParam,
            query
        ).map { it.toShopsFiltersResponse() }

    }

    /**
     * Rx counterpart of shopsSuspend, with a non-null page and page size.
     */
    override fun shops(
        filters: List<Filter>?,
        lat: Double?,
        lon: Double?,
        region: Int,
        city: Int?,
        query: String?,
        page: Int,
        itemsPerPage: Int,
        includeUserShops: Boolean,
    ): Single<ShopsResponse> {
        // Same parameter map as in the other shop requests.
        val parameters = filters?.toParamMap().orEmpty().toMutableMap()
        parameters["region"] = region
        city?.let { city -> parameters["city"] = city }
        val filtersParam: Map<String, String> = mapOf(FILTERS_KEY to parameters)
            .flatMap { (key, value) -> flatten(key, value) }
            .toMap()

        // Пустая или состоящая из пробелов строка запроса передаётся как null.
        return apiCommonData.dataShops(
            currentPage = page,
            itemsPerPage = itemsPerPage,
            city = city,
            lat = lat,
            lon = lon,
            region = region,
            query = query?.takeIf { it.isNotBlank() },
            includeUserShops = includeUserShops,
            fields = filtersParam,
        ).map { it.toShopsResponse() }
            .onErrorResumeNext {
            // Unlike shopsSuspend, passes the flattened filters as a separate paramsMap instead of
            // appending them to a string.
            errorHandler.logRequestError(
                it, "/v4/data/shops/",
                listParams = listOf(
                    "currentPage" to page.toString(),
                    "itemsPerPage" to itemsPerPage.toString(),
                    "city" to city.toString(),
                    "lat" to lat.toString(),
                    "lon" to lon.toString(),
                    "region" to region.toString(),
                    "query" to query.toString(),
                    "includeUserShops" to "$includeUserShops",
                ),
                paramsMap = filtersParam
            )
            // The Single from errorHandler.toSingle takes the place of the failed request
            // downstream.
            errorHandler.toSingle(it)
        }
    }

    /**
     * Each city DTO is mapped to a City. Failures are logged against the cities endpoint.
     */
    override fun citiesObs(): Single<List<City>> {
        return apiCommonData.dataCities()
            .map { it.cities.map { city -> city.toCity() } }
            .onErrorResumeNext {  e ->
                errorHandler.logRequestError(e, "/v4/data/cities/")
                // The Single from toSingle becomes the result after a failure.
                errorHandler.toSingle(e)
            }
    }

    /**
     * Rx counterpart of loadRegions, logging against the same endpoint.
     */
    override fun regions(): Single<List<Region>> {
        return apiCommonData.dataRegions()
            .map { it.regions.map { region -> region.toRegion() } }
            .onErrorResumeNext {  e ->
                errorHandler.logRequestError(e, "/v4/data/regions/")
                errorHandler.toSingle(e)
            }
    }

    /**
     * Preference keys and the top-level request key shared by the methods above.
     */
    companion object {
        private const val CITY = "CITY"
        /**
         * Key under which setShopLocations writes the JSON list and getShopLocations reads it.
         */
        private const val SHOPS_SEARCH_CASH = "SHOPS_SEARCH_CASH"
        private const val FILTERS_KEY = "filters"
    }
}
