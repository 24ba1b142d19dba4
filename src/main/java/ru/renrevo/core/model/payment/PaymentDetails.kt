/*
 * Serializable holder of a payment's details: prices, pay flags, shop, address, certificates,
 * weight and totals. displayDate is the only var, so it alone can be reassigned after
 * construction.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable
import java.util.Date
import ru.renrevo.core.model.order.Certificates
import ru.renrevo.core.model.shop.ShopLocation

/**
 * Nullable Boolean fields such as hasAlco and isPaySuccess can also be null, besides true and
 * false.
 */
data class PaymentDetails(

    var displayDate: String,

    val masterId: String?,

    val hasAlco: Boolean?,

    val isDelivery: Boolean,

    val totalDiscountPriceAdd: Double,

    val totalDiscountPriceRem: Double,

    val isPaySuccess: Boolean?,

    val isAllPayServDown: Boolean?,

    val payInfo: PayInfo,

    val payment: PaymentBinding?,

    val shop: ShopLocation?,

    val certificate: List<Certificates>?,

    val deliveryComment: String?,

    val totalKgls: TotalKgls,

    val kglInfo: KglExpandedInfo,

    val applyKgls: Boolean?,

    val address: Address?,

    val payBefore: Date?,

    val isOrderIsExpress: Boolean,

    val totalWeight: Double?

) : Serializable
