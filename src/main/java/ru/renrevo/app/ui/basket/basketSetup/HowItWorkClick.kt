/*
 * Opens the how-it-works sheet. It passes the selected parameters as they are at click time and
 * the sheet's delivery flag.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.runtime.State
import ru.renrevo.app.ui.delivery.dialog.DeliveryDialogState

class HowItWorkClick(private val sheet: BasketSetupBottomSheet, private val selectedParameters: State<DeliveryDialogState>) : () -> Unit {
    override fun invoke() {
        sheet.showHowItWorkSheet(selectedParameters.value, getIsDeliveryFlow(sheet).value)
    }
}
