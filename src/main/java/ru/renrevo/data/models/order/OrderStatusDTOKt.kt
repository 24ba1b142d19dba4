/*
 * Maps the status DTO field by field to the core OrderStatus, converting code and a non-null ico
 * through their own mapping functions.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderStatus

fun OrderStatusDTO.toOrderStatus(): OrderStatus = OrderStatus(
    title = title,
    description = description,
    body = body,
    subTitle = subTitle,
    code = code.toOrderCode(),
    active = active,
    ico = ico?.toOrderStatusSubTitleIcon()
)
