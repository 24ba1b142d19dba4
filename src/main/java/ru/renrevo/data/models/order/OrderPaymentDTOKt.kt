/*
 * Converts the order payment DTOs into core model types, field by field. toOrderPaymentResponse
 * delegates to toPaymentDetailsOrder, which maps the nested certificates, payment, totalKgls and
 * payInfo through their own converters and copies the other fields unchanged.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.Certificates
import ru.renrevo.core.model.order.OrderPaymentResponse
import ru.renrevo.core.model.order.PaymentDetailsOrder
import ru.renrevo.data.models.payment.toPayInfo
import ru.renrevo.data.models.payment.toPaymentBinding
import ru.renrevo.data.models.payment.toTotalKgls

fun CertificatesDTO.toCertificates(): Certificates =
    Certificates(
        number = number,
        displayNumber = displayNumber,
        type = type,
        amount = amount,
        selected = selected
    )

fun OrderPaymentDTO.toOrderPaymentResponse(): OrderPaymentResponse =
    OrderPaymentResponse(
        paymentDetails = paymentDetails.toPaymentDetailsOrder()
    )

fun PaymentDetailsOrderDTO.toPaymentDetailsOrder(): PaymentDetailsOrder =
    PaymentDetailsOrder(
        masterId = this.masterId,
        isDelivery = this.isDelivery,
        certificates = this.certificates?.map { it.toCertificates() },
        payment = this.payment?.toPaymentBinding(),
        totalKgls = this.totalKgls.toTotalKgls(),
        applyKgls = this.applyKgls,
        totalDiscountPriceAdd = this.totalDiscountPriceAdd,
        totalDiscountPriceRem = this.totalDiscountPriceRem,
        payInfo = this.payInfo.toPayInfo(),
        recipientName = this.recipientName,
        recipientPhone = this.recipientPhone,
        isOrderIsExpress = this.isOrderIsExpress ?: false,
        hasAlco = this.hasAlco,
        isAllPayServDown = this.isAllPayServDown,
    )
