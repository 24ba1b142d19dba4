/*
 * Opens the region picker dialog in the sheet's child fragment manager when invoked; the tag
 * lookup keeps a second copy from being shown while one is already attached.
 */
package ru.renrevo.app.ui.basket.setup

import ru.renrevo.app.ui.regions.DialogBottomSheetSelectedRegions

class ChangeRegionAction(
    private val sheet: BasketSetupBottomSheet,
) : () -> Unit {

    override fun invoke() {
        showRegionDialog()
    }

    private fun showRegionDialog() {
        if (sheet.childFragmentManager.findFragmentByTag("CHANGE_REGION") == null) {
            DialogBottomSheetSelectedRegions().show(sheet.childFragmentManager, "CHANGE_REGION")
        }
    }
}
