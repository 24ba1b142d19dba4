/*
 * Handles a close request for the basket setup sheet in one of two ways, chosen by whether the
 * sheet is expanded. An expanded sheet resets the success form, logs an analytics event and opens
 * filters. A collapsed sheet rebuilds its ShowBasketSetup state and pushes it to the method model
 * and the sheet.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import android.os.Bundle
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

internal class CloseSheetAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {
    override fun invoke() {
        onCloseRequested()
    }

    fun onCloseRequested() {
        if (sheet.sheetExpandedFlow.value) {
            // The reset comes before tracking, so the event's success-form parameter is read after
            // the reset.
            sheet.selectMethodModel.successFormModel().setSuccess(value = false)
            sheet.analytics.trackEvent(
                name = AnalyticEvent.EditingFormOrder.toString(),
                params = Bundle().apply {
                    putBoolean(AnalyticParameters.SuccessForm.displayName, sheet.selectMethodModel.successFormModel().isSuccess())
                },
            )
            sheet.onOpenFilters()
        } else {
            val currentState = sheet.currentStateFlow.value
            // Keeps the previous method page container, which is null when there was no state, and
            // always shows continue and hides back.
            sheet.currentStateFlow.value = BasketSetupBottomSheetStates.ShowBasketSetup(
                isDelivery = sheet.isDeliveryFlow.value,
                methodPageContainer = currentState?.methodPageContainer,
                btnContinueVisible = true,
                isButtonBackVisible = false,
            )
            // Model and sheet are updated only after the new state is stored in the flow, so both
            // read it.
            sheet.selectMethodModel.applyState(state = sheet.currentStateFlow.value)
            sheet.updateSheet()
        }
    }
}
