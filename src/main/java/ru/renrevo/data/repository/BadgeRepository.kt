/*
 * Implements ShopApi as Rx Singles over two network APIs: one lists shops filtered to those with a
 * badge, and two post different JSON bodies to the same profile userBadge call. Each call maps the
 * raw response to a domain value. On failure, it logs the error with the endpoint path and chosen
 * request parameters through ErrorHandler, then hands the error to ErrorHandler.toSingle for the
 * returned stream.
 */
package ru.renrevo.data.repository

import app.api.ShopApi
import javax.inject.Inject
import javax.inject.Singleton
import app.analytics.ErrorHandler
import io.reactivex.Single
import ru.renrevo.core.model.shop.ShopsResponse
import ru.renrevo.data.models.shop.toShopsResponse
import ru.renrevo.data.network.api.ApiCommonData
import ru.renrevo.data.network.api.ApiProfile

@Singleton
class BadgeRepository @Inject constructor(
    private val apiProfile: ApiProfile,
    private val apiCommonData: ApiCommonData,
    private val errorHandler: ErrorHandler
) : ShopApi {

    override fun getShops(
        lat: Double?,
        lon: Double?,
        region: Int?
    ): Single<ShopsResponse> {
        // Asks for page 1 with Int.MAX_VALUE items per page so the whole badge-shop list comes
        // back in one response, with an empty fields map.
        return apiCommonData
            .dataShops(
                currentPage = 1,
                itemsPerPage = Int.MAX_VALUE,
                lat = lat,
                lon = lon,
                region = region,
                hasBadge = true,
                fields = emptyMap()
            )
            .map {
                it.toShopsResponse()
            }
            .onErrorResumeNext {
                // Only lat and lon are logged, not region; a null coordinate is logged as the text
                // null.
                errorHandler.logError(
                    it,
                    "/v4/data/shops/",
                    listOf("lat" to lat.toString(), "lon" to lon.toString())
                )
                errorHandler.toSingle(it)
            }
    }

    override fun checkBadgeStatus(badge: Long): Single<Boolean> {
        return apiProfile
            .userBadge(
                jsonObject = createJsonBody("badge" to badge.toString())
            )
            .map {
                it.success
            }
            .onErrorResumeNext {
                errorHandler.logError(
                    it,
                    "/v4/user/badge/",
                    listOf("badge" to badge.toString())
                )
                errorHandler.toSingle(it)
            }
    }

    /**
     * Uses the same userBadge call as checkBadgeStatus; only the body keys differ, and the result
     * is the response's success flag.
     */
    override fun isShopAvailable(region: Int, tt: Int, host: String): Single<Boolean> {
        return apiProfile
            .userBadge(
                jsonObject = createJsonBody("region" to region, "tt" to tt, "host" to host)
            )
            .map {
                it.success
            }
            .onErrorResumeNext {
                errorHandler.logError(
                    it,
                    "/v4/user/badge/",
                    listOf("region" to region.toString(),
                        "tt" to tt.toString(), "host" to host)
                )
                errorHandler.toSingle(it)
            }

    }
}
