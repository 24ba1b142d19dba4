/*
 * Handler for the confirm button. It marks the model as processing and logs an analytics event. It
 * then places the order, asks for a helper message, confirms the selection, or reports a missing
 * address or shop.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import android.os.Bundle
import androidx.compose.runtime.State
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState
import ru.renrevo.app.utils.enums.AnalyticEvent
import ru.renrevo.app.utils.enums.AnalyticParameters

class SetupConfirmClick(private val sheet: BasketSetupBottomSheet, private val selectedParameters: State<DeliveryDialogState>) : () -> Unit {
    override fun invoke() {
        // Processing is set before any branch runs, including the branches that only ask for a
        // helper message.
        getSelectMethodModelOf(sheet).setProcessing(true)
        sheet.getAnalytics().logEvent(AnalyticEvent.DelClick.toString(), Bundle().apply {
            putString(AnalyticParameters.Action.displayName, AnalyticParameters.GetFullOrder.displayName)
            putString(AnalyticParameters.Type.displayName, if (getIsDeliveryFlow(sheet).value) AnalyticParameters.Del.displayName
            else AnalyticParameters.Self.displayName)
        })
        // Order setup mode is checked first and overrides every check below it.
        if ((getCurrentStateFlow(sheet).value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.orderSetupMode == true) {
            sheet.onOrderPlaced()
        } else {
            val helperState = getCurrentStateFlow(sheet).value as? BasketSetupBottomSheetStates.ShowBasketSetup
            // If the state is null or not ShowBasketSetup, helperState is null and this branch is
            // skipped.
            if (helperState?.slotExpiringMode == true) {
                sheet.onHelperMessageRequested()
            } else if (getIsDeliveryFlow(sheet).value && getCurrentStateFlow(sheet).value?.methodPageContainer?.isAddressSelected == false) {
                // Delivery chosen but no address yet
                sheet.onHelperMessageRequested()
            } else if (!getIsDeliveryFlow(sheet).value && getCurrentStateFlow(sheet).value?.methodPageContainer?.isShopSelected == false) {
                // Pickup chosen but no shop yet
                sheet.onHelperMessageRequested()
            } else if (getCurrentStateFlow(sheet).value?.methodPageContainer?.isDateSelected == true &&
                ((getIsDeliveryFlow(sheet).value && selectedParameters.value.deliverySlot != null) ||
                        (!getIsDeliveryFlow(sheet).value && selectedParameters.value.selfSlot != null))
            ) {
                // Confirmation needs a selected date and a slot for the active mode, such as
                // deliverySlot when delivering. A null container makes isDateSelected null, so
                // this test fails.
                sheet.confirmSelection(selectedParameters.value)
            } else {
                // Reached when the date or the slot is missing. The callback depends only on the
                // mode, so a delivery flow with an address but no slot still calls
                // onAddressMissing.
                if (getIsDeliveryFlow(sheet).value) sheet.onAddressMissing() else sheet.onShopMissing()
            }
        }
    }
}
