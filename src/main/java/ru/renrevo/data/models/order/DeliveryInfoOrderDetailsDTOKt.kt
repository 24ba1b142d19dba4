/*
 * Converts the delivery DTOs into core model objects, mapping the nested delivery parameters
 * first. A null destination address stays null instead of being passed to toUserAddress.
 */
@file:JvmName("DeliveryInfoOrderDetailsDTOKt")

package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.DeliveryInfoOrderDetails
import ru.renrevo.core.model.order.DeliveryParametersOrderDetails
import ru.renrevo.data.models.user.toUserAddress

fun DeliveryInfoOrderDetailsDTO.toDeliveryInfoOrderDetails() = DeliveryInfoOrderDetails(
    isDelivery, deliveryParameters.toDeliveryParametersOrderDetails(), deliveryPrice, orderHasPaid, paymentAllowed
)

fun DeliveryParametersOrderDetailsDTO.toDeliveryParametersOrderDetails() = DeliveryParametersOrderDetails(
    destinationUserAddress = destinationUserAddress?.toUserAddress(),
    deliveryComment = deliveryComment
)
