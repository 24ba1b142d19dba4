/*
 * Wraps the payment details of an order as one serializable value.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class OrderPaymentResponse(
    val paymentDetails: PaymentDetailsOrder
) : Serializable
