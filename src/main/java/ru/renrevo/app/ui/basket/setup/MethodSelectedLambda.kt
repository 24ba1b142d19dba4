/*
 * Callable that reports the chosen delivery or pickup method to the sheet first, then passes the
 * same parameters and flag to the view model's updateSelection.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.State

import ru.renrevo.app.ui.delivery.dialog.SelectedParameters

internal class MethodSelectedLambda(
    private val sheet: BasketSetupBottomSheet,
    private val selectedParameters: State<SelectedParameters>
) : Function0<Unit> {
    override operator fun invoke() {
        sheet.onMethodSelected(sheet.isDelivery.value, selectedParameters.value)
        sheet.selectMethodViewModel
            .updateSelection(selectedParameters.value, sheet.isDelivery.value)
    }
}
