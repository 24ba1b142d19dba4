/*
 * Opens the app's system settings and sets resumePermissionRequest on the sheet.
 */
package ru.renrevo.app.ui.basket.setup

import ru.renrevo.app.core.extension.openAppSettings

class OpenPermissionSettings(
    private val sheet: BasketSetupBottomSheet,
) : () -> Unit {
    override fun invoke() {
        sheet.requireActivity().openAppSettings()
        sheet.resumePermissionRequest = true
    }
}
