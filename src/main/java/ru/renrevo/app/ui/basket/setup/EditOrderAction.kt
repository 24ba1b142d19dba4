/*
 * Does one of two things depending on whether the sheet is expanded. When it is expanded, it ends
 * editing on the order form, logs whether the form succeeded and resets the basket selection.
 * Otherwise it builds a ShowBasketSetup state with all pages and edit mode off, hands it to the
 * method view model and expands the sheet.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.core.os.bundleOf
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

class EditOrderAction(
    private val sheet: BasketSetupBottomSheet,
) : () -> Unit {

    override fun invoke() {
        invokeEdit()
    }

    private fun invokeEdit() {
        if (sheet.sheetExpandedState.value) {
            sheet.selectMethodViewModel.orderForm().setEditing(false)
            sheet.analytics.trackEvent(
                AnalyticEvent.EditingFormOrder.toString(),
                bundleOf(Pair(AnalyticParameters.SuccessForm.displayName, sheet.selectMethodViewModel.orderForm().isSuccess()))
            )
            sheet.resetBasketSelection()
        } else {
            sheet.basketSetupState.value = BasketSetupBottomSheetStates.ShowBasketSetup(
                isDelivery = sheet.isDelivery.value,
                methodPageContainer = sheet.basketSetupState.value?.methodPageContainer,
                isAllPage = true,
                isEditMode = false,
            )
            // This reads basketSetupState after the assignment above, so the view model receives
            // the state just built, with the page container carried over from the previous one.
            sheet.selectMethodViewModel.updateBasketSetupState(sheet.basketSetupState.value)
            sheet.setSheetExpanded()
        }
    }
}
