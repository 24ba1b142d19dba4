/*
 * Holds the states of the cancel-order and floating action buttons, both enabled by default.
 */
package order

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

data class ButtonsOrderDetailState(
    val cancelOrderButtonState: ActionButtonStates = ActionButtonStates.Enabled,
    val floatingActionButtonState: ActionButtonStates = ActionButtonStates.Enabled
)
