/*
 * Converts the order details transfer object into the core OrderDetails model. Nested statuses,
 * items, basket, feedback, payment and refund each go through their own converter, and raw pay
 * status codes become OrderPayStatus values. Child orders also become OrderDetails, but only one
 * level deep.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderDetails
import ru.renrevo.core.model.order.OrderPayStatus
import ru.renrevo.data.models.payment.toPaymentBinding

/**
 * Absent sub-objects and lists stay null. Only isOrderIsExpress is forced to a value, with null
 * becoming false.
 */
fun OrderDetailsDTO.toOrderDetails(): OrderDetails = OrderDetails(
    id = id,
    masterId = masterId,
    number = number,
    canAddOrder = canAddOrder,
    canEditSlot = canEditSlot,
    changeOrderType = changeOrderType,
    status = status?.toOrderStatus(),
    recipientName = recipientName,
    recipientPhone = recipientPhone,
    allItems = allItems?.map { it.toBasketItemOrderDetails() },
    basket = basket?.toBasketOrderDetails(),
    canRepeatOrder = canRepeatOrder,
    canRateOrder = canRateOrder,
    currentRate = currentRate,
    comment = comment,
    applyKgls = applyKgls,
    differenceWarning = differenceWarning,
    feedbackButtonHidden = feedbackButtonHidden,
    feedbackStatus = feedbackStatus?.toFeedbackStatus(),
    paymentBy = paymentBy?.toPaymentBinding(),
    payStatus = payStatus?.toOrderPayStatus(),
    isPaySuccess = isPaySuccess,
    isOrderIsExpress = isOrderIsExpress ?: false,
    pin = pin,
    isCheckInAllowed = isCheckInAllowed,
    isOnlyAlco = isOnlyAlco,
    refund = refund?.toOrderRefund(),
    statusList = statusList?.map { it.toOrderStatus() },
    orders = orders?.map {
        // Each child keeps its own id, status, items, basket and rating fields. changeOrderType,
        // recipient name and phone, applyKgls, feedbackStatus, the express flag and both pay
        // fields come from the parent instead. Payment binding, pin, refund and similar fields are
        // not passed, and orders is null.
        OrderDetails(
            id = it.id,
            masterId = it.masterId,
            number = it.number,
            canAddOrder = it.canAddOrder,
            canEditSlot = it.canEditSlot,
            changeOrderType = changeOrderType,
            status = it.status?.toOrderStatus(),
            recipientName = recipientName,
            recipientPhone = recipientPhone,
            statusList = it.statusList?.map { it.toOrderStatus() },
            orders = null,
            allItems = it.allItems?.map { it.toBasketItemOrderDetails() },
            basket = it.basket?.toBasketOrderDetails(),
            canRepeatOrder = it.canRepeatOrder,
            canRateOrder = it.canRateOrder,
            currentRate = it.currentRate,
            comment = it.comment,
            applyKgls = applyKgls,
            differenceWarning = it.differenceWarning,
            feedbackButtonHidden = it.feedbackButtonHidden,
            feedbackStatus = feedbackStatus?.toFeedbackStatus(),
            isOrderIsExpress = isOrderIsExpress ?: false,
            payStatus = payStatus?.toOrderPayStatus(),
            isPaySuccess = isPaySuccess
        )
    },
    isPaymentInProgress = isPaymentInProgress
)

/**
 * Codes 1 to 3 map to a status, while any other code, or null, gives null rather than an error.
 */
fun Int?.toOrderPayStatus(): OrderPayStatus? = when (this) {
    1 -> OrderPayStatus.PriceRefund
    2 -> OrderPayStatus.PriceDeliveryAdd
    3 -> OrderPayStatus.PriceDeliveryFree
    else -> null
}
