/*
 * Shows the region selection dialog in the sheet's child fragment manager under the tag
 * CHANGE_REGION.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import ru.renrevo.app.ui.regions.DialogBottomSheetSelectedRegions

internal class RegionDialogAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {
    override fun invoke() {
        showRegionDialog()
    }

    fun showRegionDialog() {
        // Checking the tag first keeps repeated calls from stacking a second dialog.
        if (sheet.childFragmentManager.findFragmentByTag("CHANGE_REGION") == null) {
            DialogBottomSheetSelectedRegions().show(sheet.childFragmentManager, "CHANGE_REGION")
        }
    }
}
