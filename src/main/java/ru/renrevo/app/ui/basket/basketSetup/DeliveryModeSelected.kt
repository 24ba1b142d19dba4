/*
 * Callback that reports the current delivery parameters to the sheet and then updates the
 * selection model with the same parameters and the same delivery flag.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.runtime.State
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState

class DeliveryModeSelected(private val sheet: BasketSetupBottomSheet, private val selectedParameters: State<DeliveryDialogState>) : () -> Unit {
    override fun invoke() {
        sheet.onDeliveryChosen(getIsDeliveryFlow(sheet).value, selectedParameters.value)
        getSelectMethodModelOf(sheet).updateSelection(selectedParameters.value, getIsDeliveryFlow(sheet).value)
    }
}
