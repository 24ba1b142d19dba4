/*
 * Declares shop and region lookups in both RxJava and suspend forms, plus plain getters and
 * setters for stored shop locations and the selected city.
 */
package app.api

import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.shop.City
import ru.renrevo.core.model.shop.ShopLocation
import ru.renrevo.core.model.shop.ShopsFiltersResponse
import ru.renrevo.core.model.shop.ShopsResponse
import app.callback.ErrorCallback
import io.reactivex.Single

interface ShopsApi {
    /**
     * region has no default and city is nullable without a default, so both must be given. The
     * other parameters default, with page set to 1 and itemsPerPage to 10.
     */
    fun shops(
        filters: List<Filter>? = null, lat: Double? = null, lon: Double? = null, region: Int, city: Int?, query: String? = "", page: Int = 1, itemsPerPage: Int = 10, includeUserShops: Boolean = false
    ): Single<ShopsResponse>

    /**
     * This mirrors shops, but query is non-null, page and itemsPerPage are nullable, the callback
     * is required and the result may be null.
     */
    suspend fun shopsSuspend(
        filters: List<Filter>? = null, lat: Double? = null, lon: Double? = null, region: Int, city: Int?, query: String = "", page: Int? = 1, itemsPerPage: Int? = 10, includeUserShops: Boolean = false, callback: ErrorCallback
    ): ShopsResponse?

    fun shopsFiltersObs(
        filters: List<Filter>?, region: Int, city: Int?, query: String?
    ): Single<ShopsFiltersResponse>

    fun regions(): Single<List<Region>>

    fun citiesObs(): Single<List<City>>

    suspend fun loadRegions(errorCallback: ErrorCallback?): List<Region?>?

    fun getShopLocations(): List<ShopLocation>

    fun setShopLocations(shopLocations: List<ShopLocation>)
    fun getCity(): City?

    fun setCity(city: City?)
}
