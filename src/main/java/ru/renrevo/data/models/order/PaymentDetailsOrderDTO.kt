/*
 * Holds an order's payment details as a Moshi-mapped record, combining nested payment-binding,
 * totalKgls and pay-info objects with recipient data, discount totals and several optional flags.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.renrevo.data.models.payment.PayInfoDTO
import ru.renrevo.data.models.payment.PaymentBindingDTO
import ru.renrevo.data.models.payment.TotalKglsDTO

/**
 * Moshi generates this adapter at compile time. Absent keys take the listed defaults. totalKgls,
 * payInfo and both discount totals are non-null and have no defaults, so a payload missing them
 * fails to parse. The JSON key orderIsExpress fills isOrderIsExpress.
 */
@JsonClass(generateAdapter = true)
data class PaymentDetailsOrderDTO(
    @Json(name = "masterId") val masterId: String? = null,
    @Json(name = "isDelivery") val isDelivery: Boolean? = false,
    @Json(name = "certificates") var certificates: List<CertificatesDTO>? = listOf(),
    @Json(name = "payment") var payment: PaymentBindingDTO? = null,
    @Json(name = "totalKgls") val totalKgls: TotalKglsDTO,
    @Json(name = "payInfo") val payInfo: PayInfoDTO,
    @Json(name = "applyKgls") val applyKgls: Boolean?,
    @Json(name = "recipientName") val recipientName: String?,
    @Json(name = "recipientPhone") val recipientPhone: String?,
    @Json(name = "totalDiscountPriceAdd") val totalDiscountPriceAdd: Double,
    @Json(name = "totalDiscountPriceRem") val totalDiscountPriceRem: Double,
    @Json(name = "orderIsExpress") val isOrderIsExpress: Boolean? = false,
    @Json(name = "hasAlco") val hasAlco: Boolean? = false,
    @Json(name = "isAllPayServDown") val isAllPayServDown: Boolean? = false
)
