/*
 * Handles results for the shops flow. A ShopsState refreshes the full address and forwards its
 * list only while delivery is selected. An ErrorState shows its failure when one is present, and
 * any other state is ignored.
 */
package ru.renrevo.app.ui.basket.setup

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.ui.delivery.dialog.ShopsState
import ru.renrevo.common.ui.UiState

class ResultCollector(
    private val sheet: BasketSetupBottomSheet,
) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        when (value) {
            is ShopsState -> {
                val current = sheet.selectMethodViewModel.selectedParameters.value
                if (current.isDelivery) {
                    sheet.updateFullAddressState()
                    sheet.onShopsListUpdated(value.list)
                }
            }
            is UiState.ErrorState -> value.failure?.let { sheet.showFailureMessage(it) }
            else -> { }
        }
    }
}
