/*
 * Callback for the filter sheet that hides the basket setup sheet.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet

class HideSheetFromFilters(private val sheet: BasketSetupBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.hideSheet()
    }
}
