/*
 * Shows the model's text field first, then tells the sheet that a location was requested.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet

internal class LocationRequestAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.getSelectMethodModelOf().setShowTextField(true)
        sheet.onLocationRequested()
    }
}
