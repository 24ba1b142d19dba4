/*
 * Reacts to a method-selected UI event by rebuilding the sheet's state as a fresh basket setup
 * view and pushing that state through the sheet. Any other UiEvent is ignored. The new state is
 * stored first, then handed to the method model, then applied to the sheet's parameters,
 * visibility and button state. Finally the pending method event is cleared.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.delivery.dialog.MethodSelectedEvent
import ru.renrevo.common.ui.UiEvent

/**
 * Collects UI events and applies a method-selected event to the bottom sheet.
 */
internal class MethodSelectedEventCollector(
    private val sheet: BasketSetupBottomSheet
) : FlowCollector<UiEvent> {

    override suspend fun emit(value: UiEvent) {
        if (value is MethodSelectedEvent) {
            // The new state carries the current delivery flag and the previous state's method page
            // container, which is null when there was no previous state, with basket mode on and
            // editing off.
            sheet.currentStateFlow.value = BasketSetupBottomSheetStates.ShowBasketSetup(
                isDelivery = sheet.isDeliveryFlow.value,
                methodPageContainer = sheet.currentStateFlow.value?.getMethodPageContainer(),
                enterBasketMode = true,
                isEditing = false
            )
            sheet.selectMethodModel.updateSheetState(sheet.currentStateFlow.value)
            sheet.applyParams(
                isDelivery = sheet.isDeliveryFlow.value,
                dialogState = sheet.selectMethodModel.dialogState().value
            )
            sheet.onVisibilityChanged()
            sheet.onButtonStateChanged()
            // Clears the handled event last, after every sheet update has run with the new state.
            sheet.selectMethodModel.methodEvent().value = null
        }
    }

}
