/*
 * Serializable order summary where id, number, status, display date and total discounted price are
 * required, while most other fields are nullable and default to null.
 */
package ru.renrevo.core.model.ordershort

import java.io.Serializable
import java.time.LocalDate

import ru.renrevo.core.model.order.OrderStatus
import ru.renrevo.core.model.shop.ShopLocation

/**
 * isDelivery defaults to false rather than null, and canAddOrder and destinationUserAddress are
 * nullable but have no defaults, so every caller must pass them.
 */
data class OrderShort(
    val id: String,
    val number: String,
    val masterId: Boolean? = null,
    val canAddOrder: Boolean?,
    val status: OrderStatus,
    val totalKgl: Int? = null,
    val isDelivery: Boolean? = false,
    val currentRate: Int? = null,
    val canRateOrder: Boolean? = null,
    val displayDate: String,
    val orderDate: LocalDate? = null,
    val totalDiscountPrice: Double,
    val items: List<ItemsOrderShort>? = null,
    val destinationUserAddress: UserAddressOrderShort?,
    val ttFullAddress: String? = null,
    val shop: ShopLocation? = null,
    val isPaySuccess: Boolean? = null,
    val canRepeatOrder: Boolean? = null
) : Serializable {
}
