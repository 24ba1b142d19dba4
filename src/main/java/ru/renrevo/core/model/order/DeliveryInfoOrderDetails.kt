/*
 * Serializable value holding an order's delivery flag, nested destination parameters, optional
 * price and payment flags.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class DeliveryInfoOrderDetails(
    val isDelivery: Boolean,
    val deliveryParameters: DeliveryParametersOrderDetails,
    val deliveryPrice: Double?,
    val orderHasPaid: Boolean,
    val paymentAllowed: Boolean
) : Serializable
