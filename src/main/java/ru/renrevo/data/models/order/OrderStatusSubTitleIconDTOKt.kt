/*
 * Maps each DTO icon to the core icon of the same name; the exhaustive when stops compilation if a
 * DTO constant is added without a mapping.
 */
package ru.renrevo.data.models.order

import ru.renrevo.core.model.order.OrderStatusSubTitleIcon

fun OrderStatusSubTitleIconDTO.toOrderStatusSubTitleIcon(): OrderStatusSubTitleIcon {
    return when (this) {
        OrderStatusSubTitleIconDTO.Attention -> OrderStatusSubTitleIcon.Attention
        OrderStatusSubTitleIconDTO.Time -> OrderStatusSubTitleIcon.Time
    }
}
