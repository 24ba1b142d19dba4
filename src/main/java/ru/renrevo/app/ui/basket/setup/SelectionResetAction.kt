package ru.renrevo.app.ui.basket.setup

/**
 * Reset action for the filter sheet; it only delegates to resetSelection.
 */
class SelectionResetAction(
    private val sheet: BasketSetupBottomSheet,
) : () -> Unit {
    override fun invoke() {
        sheet.resetSelection()
    }
}
