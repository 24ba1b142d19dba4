/*
 * Captures a sheet and a nullable region as a no-argument callback, passing both unchanged to
 * applyRegion on each call.
 */
package ru.renrevo.app.ui.order.details

import region.applyRegion
import ru.renrevo.app.widgets.compose.EditTextBottomSheet

private class ShopRegionSelection(
    private val sheet: EditTextBottomSheet,
    private val region: Int?,
) : () -> Unit {

    override fun invoke() {
        applyRegion(sheet, region)
    }
}
