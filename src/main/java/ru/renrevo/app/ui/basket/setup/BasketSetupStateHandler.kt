/*
 * Handles UI events for the basket setup sheet and acts only on ConfirmCompleted, ignoring every
 * other event. It rebuilds the setup state, passes it to the view model, rebinds the selected
 * parameters, refreshes content and controls, and finally clears the confirm state.
 */
package ru.renrevo.app.ui.basket.setup

import ru.renrevo.app.ui.delivery.dialog.ConfirmCompleted
import ru.renrevo.common.ui.UiEvent

internal class BasketSetupStateHandler(
    private val sheet: BasketSetupBottomSheet
) : suspend (UiEvent) -> Unit {

    override suspend fun invoke(event: UiEvent) {
        if (event is ConfirmCompleted) {
            // Return to the basket setup screen after the confirmation
            sheet.basketSetupState.value = BasketSetupBottomSheetStates.ShowBasketSetup(
                sheet.isDelivery.value,
                sheet.basketSetupState.value?.title,
                true,
                slotExpiringMode = false
            )
            // Reads back the value just assigned, so the view model receives the new
            // ShowBasketSetup state.
            sheet.selectMethodViewModel.updateSetupState(sheet.basketSetupState.value)
            sheet.bindSelectedParameters(
                sheet.isDelivery.value,
                sheet.selectMethodViewModel.selectedParameters.value
            )
            sheet.refreshContent()
            sheet.refreshControls()
            sheet.selectMethodViewModel.confirmState.value = null
        }
    }
}
