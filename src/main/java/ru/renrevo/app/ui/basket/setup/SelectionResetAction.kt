package ru.renrevo.app.ui.basket.setup

/**
 * Reset action for the filter sheet; it only clears the selection in the method view model.
 */
class SelectionResetAction(
    private val sheet: BasketSetupBottomSheet,
) : () -> Unit {
    override fun invoke() {
        sheet.selectMethodViewModel.clearSelection()
    }
}
