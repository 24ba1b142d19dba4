/*
 * Watches the time slot view model's order state: a TimeState makes the screen's own view model
 * reload the fragment's order, and an error state shows its failure.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.ui.basket.time.TimeSlotViewModel
import ru.renrevo.app.ui.basket.time.TimeState
import ru.renrevo.common.ui.UiState

internal suspend fun collectOrderState(
    viewModel: TimeSlotViewModel,
    fragment: OrderDetailsFragment,
) {
    viewModel.orderState.collect { state ->
        when (state) {
            is TimeState -> {
                fragment.viewModel.requestOrder(fragment.order)
            }

            is UiState.ErrorState -> fragment.showFailureMessage(state.failure)
        }
    }
}
