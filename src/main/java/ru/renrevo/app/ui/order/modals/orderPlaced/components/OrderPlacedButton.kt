/*
 * Order-placed modal button: label text plus action state, enabled unless set otherwise.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class OrderPlacedButton(
    val text: String,
    val state: ActionButtonStates = ActionButtonStates.Enabled
)
