/*
 * Checks the delivery choice before slot selection. With both a date and an address set, it opens
 * delivery slots, or shows an alert if the state locks time replacement. A missing address is
 * asked for before a missing date is reported. In pickup mode nothing happens.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.State

import ru.renrevo.app.ui.delivery.dialog.SelectedParameters

import app.ui.binding.MapCardBinding

internal class ValidateSetupLambda(
    private val sheet: BasketSetupBottomSheet,
    private val binding: MapCardBinding,
    private val selectedParameters: State<SelectedParameters>

) : Function0<Unit> {

    override operator fun invoke() {
        if (sheet.isDelivery.value && (selectedParameters.value.selectedParametersDelivery?.selectedDate != null) && selectedParameters.value.selectedParametersDelivery?.addrId != null) {
            (sheet.basketSetupState.value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.apply {
                // This lock check runs only for ShowBasketSetup; any other state skips it, and the
                // elvis below opens delivery slots directly.
                if (lockReplaceTime) {
                    sheet.showOrderTimeLockedAlert()
                } else {
                    sheet.openDeliverySlotSelection(selectedParameters.value)
                }
            } ?: sheet.openDeliverySlotSelection(selectedParameters.value)
        } else if (sheet.isDelivery.value && selectedParameters.value.selectedParametersDelivery?.addrId == null) {
            sheet.onSelectAddressRequired()
        } else if (sheet.isDelivery.value && selectedParameters.value.selectedParametersDelivery?.selectedDate == null) {
            sheet.showSelectDateAlert()
        }
    }
}
