package app.api

import ru.renrevo.core.model.shop.ShopsResponse

interface ShopApi {
    /**
     * Latitude, longitude and region are all nullable and may each be passed as null.
     */
    fun getShops(lat: Double?, lon: Double?, region: Int?): z7.n_2<ShopsResponse>
    fun checkBadgeStatus(badge: Long): z7.n_2<Boolean>
    fun isShopAvailable(region: Int, tt: Int, host: String): z7.n_2<Boolean>
}
