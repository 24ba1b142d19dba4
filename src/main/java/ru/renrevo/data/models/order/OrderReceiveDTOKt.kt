/*
 * Maps OrdersReceiveDTO to OrdersReceive, treating a null success as false.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.ordershort.OrdersReceive

internal fun OrdersReceiveDTO.toOrdersReceive(): OrdersReceive = OrdersReceive(
    success = success ?: false
)
