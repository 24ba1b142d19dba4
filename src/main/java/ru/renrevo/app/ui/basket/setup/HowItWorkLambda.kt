/*
 * Callable that opens the sheet's how-it-works view, reading the selected parameters and the
 * delivery flag from their State holders at call time.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.State

import ru.renrevo.app.ui.delivery.dialog.SelectedParameters

internal class HowItWorkLambda(
    private val sheet: BasketSetupBottomSheet,
    private val selectedParameters: State<SelectedParameters>

) : Function0<Unit> {
    override operator fun invoke() {
        sheet.openHowItWorkSheet(
            parameters = selectedParameters.value,
            isDelivery = sheet.isDelivery.value
        )
    }
}
