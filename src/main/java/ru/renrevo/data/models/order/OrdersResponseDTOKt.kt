/*
 * Maps the DTO to the core OrdersResponse, converting each order and the template while keeping
 * null inputs as null.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.ordershort.OrdersResponse
import ru.renrevo.data.models.ordershort.toOrderShort
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

fun OrdersResponseDTO.toOrdersResponse() = OrdersResponse(
    this.orders?.map { it.toOrderShort() },
    this.promoDialogTemplate?.toPromoDialogTemplate()
)
