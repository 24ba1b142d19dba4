/*
 * Holds one order's number, status list, current status, rating, PIN and refund data.
 */
package order

import ru.renrevo.core.model.order.OrderRefund
import ru.renrevo.core.model.order.OrderStatus

/**
 * Every property has a default, so OrderDetailsStatusState() builds an empty initial state.
 */
data class OrderDetailsStatusState(
    val orderNumber: String = "",
    val list: List<OrderStatus>? = listOf(),
    val currentStatus: OrderStatus? = null,
    val currentRate: Int? = null,
    val canRateOrder: Boolean? = null,
    val pin: String? = null,
    val isCheckInAllowed: Boolean = false,
    val refund: OrderRefund? = null
)
