/*
 * Zero-argument callback that opens DeliveryRegionDialog's region picker for the stored sheet and
 * the region, which may be null.
 */
package ru.renrevo.app.ui.order.details

import res.DeliveryRegionDialog
import ru.renrevo.app.widgets.compose.EditTextBottomSheet

class DeliveryRegionAction(private val sheet: EditTextBottomSheet, private val region: Int?) :
    Function0<Unit> {
    override fun invoke() {
        DeliveryRegionDialog.showRegionPicker(sheet, region)
    }
}
