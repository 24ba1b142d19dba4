/*
 * Converts the order setup DTO to the core model, and a missing order stays null.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderSetupResponse

fun OrderSetupResponseDTO.toOrderSetupResponse(): OrderSetupResponse = OrderSetupResponse(
    order = order?.toOrderDetails()
)
