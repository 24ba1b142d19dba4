/*
 * Maps the Moshi-parsed delivery DTOs to the core model types, passing fields through by position
 * and converting nested addresses with toUserAddress.
 */
package ru.renrevo.data.models.basket

import ru.renrevo.core.model.basket.DeliveryInfo
import ru.renrevo.core.model.basket.DeliveryParameters
import ru.renrevo.data.models.user.toUserAddress

/**
 * Arguments are positional, so their order must match DeliveryInfo's constructor; only
 * deliveryParameters is converted, and the rest pass through unchanged.
 */
fun DeliveryInfoDTO.toDeliveryInfo(): DeliveryInfo {
    return DeliveryInfo(
        deliveryParameters.toDeliveryParameters(),
        deliveryPrice,
        basketDeliverySumNoDisc,
        isDelivery,
        deliveryAllow,
        hasAlco,
        bruttoAllow,
        orderWaitPaid,
        orderHasPaid,
        paymentAllowed,
        orderCheckDelay,
        preOrderPaymentMaxHour,
        preOrderPickupMaxHour,
        callingCourierStart,
        callingCourierEnd,
        payUrl,
        deliveryComment
    )
}

fun DeliveryParametersDTO.toDeliveryParameters(): DeliveryParameters {
    // A null source or destination address stays null instead of being converted.
    return DeliveryParameters(
        sourceUserAddress?.toUserAddress(),
        destinationUserAddress?.toUserAddress(),
        deliveryService
    )
}
