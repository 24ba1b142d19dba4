/*
 * Opens the app's system settings screen and then sets the sheet's pendingLocation flag.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.core.extension.openAppSettings

class OpenSettingsAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.requireActivity().openAppSettings()
        sheet.pendingLocation = true
    }
}
