package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet

/**
 * Only hides the sheet, as tapping the address button does; no state is changed.
 */
class HideSheetAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {
    override fun invoke() {
        sheet.hideSheet()
    }
}
