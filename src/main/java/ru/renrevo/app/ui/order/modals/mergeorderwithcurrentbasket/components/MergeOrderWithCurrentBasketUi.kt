/*
 * Screen state; the default Enabled applies whenever no other value is given.
 */
package ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class MergeOrderWithCurrentBasketUi(
    val buttonStates: ActionButtonStates = ActionButtonStates.Enabled,
)
