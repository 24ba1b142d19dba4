/*
 * Screen state for the order list; the defaults give an idle, empty list with nothing chosen and
 * the action button disabled.
 */
package ru.renrevo.app.ui.order.modals.masterorderslist.components

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class MasterOrdersListUi(
    val loading: Boolean = false,
    val error: Boolean = false,
    val buttonStates: ActionButtonStates = ActionButtonStates.Disabled,
    val selectedOrderItem: MasterOrderItemUi? = null,
    val listOrders: List<MasterOrderItemUi> = emptyList(),
)
