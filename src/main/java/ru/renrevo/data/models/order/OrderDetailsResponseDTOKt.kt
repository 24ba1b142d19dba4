/*
 * Maps the response wrapper to the core model by converting its order.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderDetailsResponse

fun OrderDetailsResponseDTO.toOrderDetailsResponse(): OrderDetailsResponse = OrderDetailsResponse(
    order = order.toOrderDetails()
)
