/*
 * Models the order details screen as one of three states: loading, a loaded order with an optional
 * payment error message, or a failure.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.order.OrderDetails

sealed class OrderDetailsState {
    object Loading: OrderDetailsState()

    data class Success(
        val order: OrderDetails,
        val msgErrorPay: String?,
    ): OrderDetailsState()

    data class Error(val error: Failure): OrderDetailsState()
}
