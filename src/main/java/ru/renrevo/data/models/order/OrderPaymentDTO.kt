/*
 * Wraps the payment details object under a single paymentDetails JSON key.
 */
package ru.renrevo.data.models.order

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderPaymentDTO(
    val paymentDetails: PaymentDetailsOrderDTO
)
