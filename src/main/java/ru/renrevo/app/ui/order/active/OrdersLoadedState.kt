/*
 * Loaded active-orders screen state. ordersForRate is null when loading it was skipped or failed,
 * and textErrorPay may be null.
 */
package ru.renrevo.app.ui.order.active

import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.order.OrderRate
import ru.renrevo.core.model.ordershort.OrdersResponse

class OrdersLoadedState(
    val data: OrdersResponse,
    val ordersForRate: List<OrderRate>?,
    val textErrorPay: String?,
    val showRateApp: Boolean
) : UiState()
