/*
 * Declares RxJava Single calls for looking up shops (coordinates and region may be null), checking
 * a badge and checking shop availability.
 */
package app.api

import ru.renrevo.core.model.shop.ShopsResponse

interface ShopApi {
    fun getShops(lat: Double?, lon: Double?, region: Int?): io.reactivex.Single<ShopsResponse>
    fun checkBadgeStatus(badge: Long): io.reactivex.Single<Boolean>
    fun isShopAvailable(region: Int, tt: Int, host: String): io.reactivex.Single<Boolean>
}
