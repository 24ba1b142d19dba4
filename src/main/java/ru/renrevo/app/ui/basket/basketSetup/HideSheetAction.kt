package ru.renrevo.app.ui.basket.basketSetup

class HideSheetAction(private val sheet: BasketSetupBottomSheet) {
    /**
     * Has the same effect as tapping the address button.
     */
    fun run() {
        sheet.hideSheet()
    }
}
