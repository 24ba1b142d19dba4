/*
 * Each invocation calls the sheet's zoomCallback with the argument 1.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet

internal class ZoomInAction(sheet: BasketSetupBottomSheet) : () -> Unit {
    private var sheet: BasketSetupBottomSheet = sheet

    override fun invoke() {
        sheet.zoomCallback(1)
    }
}
