/*
 * Describes the short basket from the setup response; every field has a default, so any key may be
 * absent from the JSON.
 */
package ru.renrevo.data.models.basketshort

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.renrevo.data.models.basket.DeliveryInfoDTO
import ru.renrevo.data.models.basket.OrderDateInfoDTO
import ru.renrevo.data.models.shop.ShopLocationDTO

/**
 * The JSON key tt maps to shop and delivery maps to deliveryInfo; totalDiscountPrice is the only
 * non-nullable field and defaults to 0.0.
 */
@JsonClass(generateAdapter = true)
data class BasketSetupShortDTO(
    @Json(name = "alcoInfoShow")
    val alcoInfoShow: Boolean? = null,
    @Json(name = "totalDiscountPrice")
    val totalDiscountPrice: Double = 0.0,
    @Json(name = "basketItems")
    val basketItems: List<BasketItemShortCatalogDTO>? = listOf(),
    @Json(name = "orderDateInfo")
    val orderDateInfo: OrderDateInfoDTO? = null,
    @Json(name = "userTt")
    val userTt: Boolean? = null,
    @Json(name = "masterId")
    val masterId: String? = null,
    @Json(name = "canBeAdded")
    val canBeAdded: Boolean? = null,
    @Json(name = "tt")
    val shop: ShopLocationDTO? = null,
    @Json(name = "delivery")
    val deliveryInfo: DeliveryInfoDTO? = null
)
