package ru.renrevo.app.ui.order.modals.masterorderslist.components

import ru.renrevo.core.model.ordershort.OrderShort

/** One-off effects of the master orders list: open the basket setup for the chosen order, warn before merging an alcohol item into a delivery order, or close. */
sealed interface OrdersEffect {
    data class ShowOrderEffect(val order: OrderShort) : OrdersEffect
    data object MergeAllowedEffect : OrdersEffect
    data object CloseEffect : OrdersEffect
}
