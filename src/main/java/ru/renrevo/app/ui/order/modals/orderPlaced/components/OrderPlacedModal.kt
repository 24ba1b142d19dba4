/*
 * Chooses the order-placed screen from state.status: loading, error with the action callback, or
 * success with both state and action; any other status renders nothing.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced.components

import androidx.compose.runtime.Composable

@Composable
fun OrderPlacedModal(
    state: OrderPlacedState,
    action: (OrderPlacedAction) -> Unit
) {
    when (state.status) {
        OrderPlacedStatus.Loading -> OrderPlacedLoadingScreen()
        OrderPlacedStatus.Error -> OrderPlacedErrorScreen(action)
        is OrderPlacedStatus.Success -> OrderPlacedSuccessScreen(
            state = state,
            action = action
        )

        else -> {}
    }
}
