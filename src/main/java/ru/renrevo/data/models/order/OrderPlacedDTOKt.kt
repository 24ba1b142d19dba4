/*
 * Maps the placement response DTO to core types; the order is always converted, while a null error
 * stays null instead of reaching toMinDateError.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.MinDateError
import ru.renrevo.core.model.order.Order
import ru.renrevo.core.model.order.OrderPlaced

fun MinDateErrorDTO.toMinDateError(): MinDateError = MinDateError(
    message = message,
    minDate = minDate
)

fun OrderDTO.toOrder(): Order = Order(
    id = id,
    number = number,
    masterId = masterId
)

fun OrderPlacedDTO.toOrderPlaced(): OrderPlaced = OrderPlaced(
    success = success,
    order = order.toOrder(),
    error = error?.toMinDateError()
)
