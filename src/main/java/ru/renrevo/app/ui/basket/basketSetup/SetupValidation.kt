/*
 * Checks the delivery slot. If it has both a date and an address, it picks the slot mode unless
 * the current setup locks time replacement. Otherwise it reports which part is missing.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.runtime.State
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState

class SetupValidation(private val sheet: BasketSetupBottomSheet, private val selectedParameters: State<DeliveryDialogState>) : () -> Unit {
    override fun invoke() {
        if (getIsDeliveryFlow(sheet).value && selectedParameters.value.deliverySlot?.date != null &&
            selectedParameters.value.deliverySlot?.address != null) {
            (getCurrentStateFlow(sheet).value as? BasketSetupBottomSheetStates.ShowBasketSetup)?.apply {
                // If the state is not ShowBasketSetup, the cast gives null, so the elvis branch
                // still picks the slot mode.
                if (lockReplaceTime) sheet.onSlotLocked() else sheet.onSlotModePicked(selectedParameters.value)
            } ?: sheet.onSlotModePicked(selectedParameters.value)
        } else if (getIsDeliveryFlow(sheet).value && selectedParameters.value.deliverySlot?.address == null) {
            // The address is checked before the date, so a slot that lacks both reports only the
            // address. Pickup mode does nothing.
            sheet.onAddressMissing()
        } else if (getIsDeliveryFlow(sheet).value && selectedParameters.value.deliverySlot?.date == null) {
            sheet.onDateMissing()
        }
    }
}
