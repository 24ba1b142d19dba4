/*
 * Summarizes a basket's setup: its items, discounted total, order date, delivery, shop and
 * optional flags.
 */
package ru.renrevo.core.model.basketshort

import java.io.Serializable

import ru.renrevo.core.model.basket.DeliveryInfo
import ru.renrevo.core.model.basket.OrderDateInfo
import ru.renrevo.core.model.shop.ShopLocation

/**
 * Every field has a default, so this can be built with no arguments; basketItems starts empty but
 * may still be set to null.
 */
data class BasketSetupShort(
    val alcoInfoShow: Boolean? = null,
    val totalDiscountPrice: Double = 0.0,
    val basketItems: List<BasketItemShortCatalog>? = emptyList(),
    val orderDateInfo: OrderDateInfo? = null,
    val userTt: Boolean? = null,
    val masterId: String? = null,
    val canBeAdded: Boolean? = null,
    val shop: ShopLocation? = null,
    val deliveryInfo: DeliveryInfo? = null
) : Serializable
