/*
 * Gathers an order's payment data: binding, Kgls totals, pay info, certificates, flags and
 * recipient contact.
 */
package ru.renrevo.core.model.order

import java.io.Serializable
import ru.renrevo.core.model.payment.PayInfo
import ru.renrevo.core.model.payment.PaymentBinding
import ru.renrevo.core.model.payment.TotalKgls

/**
 * Only the two discount prices and isOrderIsExpress are non-null; no field has a default, so every
 * argument must be passed, even as null.
 */
data class PaymentDetailsOrder(
    val masterId: String?,
    val isDelivery: Boolean?,
    val certificates: List<Certificates>?,
    val payment: PaymentBinding?,
    val totalKgls: TotalKgls?,
    val payInfo: PayInfo?,
    val applyKgls: Boolean?,
    val recipientName: String?,
    val recipientPhone: String?,
    val totalDiscountPriceAdd: Double,
    val totalDiscountPriceRem: Double,
    val isOrderIsExpress: Boolean,
    val hasAlco: Boolean?,
    val isAllPayServDown: Boolean?
) : Serializable
