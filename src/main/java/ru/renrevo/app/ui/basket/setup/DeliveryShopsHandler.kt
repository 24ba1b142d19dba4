/*
 * Forwards the shop list from a DeliveryShopsState to the sheet only while pickup is selected,
 * that is, when isDelivery is false; every other UiState is ignored.
 */
package ru.renrevo.app.ui.basket.setup

import ru.renrevo.app.ui.delivery.dialog.DeliveryShopsState
import ru.renrevo.common.ui.UiState

class DeliveryShopsHandler(
    private val sheet: BasketSetupBottomSheet,
) {

    suspend fun handle(state: UiState) {
        when (state) {
            is DeliveryShopsState -> {
                val current = sheet.selectMethodViewModel.selectedParameters.value
                if (!current.isDelivery) {
                    sheet.onShopsListUpdated(state.list)
                }
            }
            else -> { }
        }
    }
}
