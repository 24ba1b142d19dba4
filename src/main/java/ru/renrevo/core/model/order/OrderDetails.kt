/*
 * Holds the full state of one order as a Java-serializable value, and its orders list uses the
 * same type, so one instance can hold a tree of nested orders; serializing succeeds only if every
 * non-null nested value is itself Serializable.
 */
package ru.renrevo.core.model.order

import java.io.Serializable
import ru.renrevo.core.model.payment.PaymentBinding

/**
 * Only id, number, recipientName, recipientPhone and isOrderIsExpress have no default, so every
 * constructor call must pass them, while all other fields default to null. basket is the only var,
 * and equals and hashCode include it, so replacing it changes both.
 */
data class OrderDetails(
    val id: String,
    val masterId: String? = null,
    val number: String,
    val canAddOrder: Boolean? = null,
    val canEditSlot: Boolean? = null,
    val changeOrderType: Boolean? = null,
    val status: OrderStatus? = null,
    val recipientName: String?,
    val recipientPhone:String?,
    val statusList: List<OrderStatus>? = null,
    val orders: List<OrderDetails>? = null,
    val allItems: List<BasketItemOrderDetails>? = null,
    var basket: BasketOrderDetails? = null,
    val canRepeatOrder: Boolean? = null,
    val canRateOrder: Boolean? = null,
    val currentRate: Int? = null,
    val applyKgls: Boolean? = null,
    val comment: String? = null,
    val differenceWarning: String? = null,
    val feedbackButtonHidden: Boolean? = null,
    val feedbackStatus: FeedbackStatus? = null,
    val paymentBy: PaymentBinding? = null,
    val payStatus: OrderPayStatus? = null,
    val isPaySuccess: Boolean? = null,
    val isPaymentInProgress: Boolean? = null,
    val isOrderIsExpress : Boolean,
    val pin: String? = null,
    val isCheckInAllowed: Boolean? = null,
    val isOnlyAlco: Boolean? = null,
    val refund: OrderRefund? = null,
): Serializable
