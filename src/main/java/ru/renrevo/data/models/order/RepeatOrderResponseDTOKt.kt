/*
 * Maps the repeat-order DTO to the core response, converting its basket through toBasket.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.RepeatOrderResponse
import ru.renrevo.data.models.basket.toBasket

fun RepeatOrderResponseDTO.toRepeatOrderResponse() = RepeatOrderResponse(
    success = success,
    basket = basket.toBasket()
)
