/*
 * Going back from the filter sheet restores the state kept in oldState, which may be null, when
 * filters are showing; otherwise it asks the sheet to refresh its filters.
 */
package ru.renrevo.app.ui.basket.setup

class FilterBackAction(
    private val sheet: BasketSetupBottomSheet,
) : () -> Unit {
    override fun invoke() {
        if (sheet.selectMethodViewModel.currentState is BasketSetupBottomSheetStates.ShowFilters) {
            sheet.selectMethodViewModel.currentState = (sheet.selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowFilters)?.oldState
            sheet.basketSetupState.value = sheet.selectMethodViewModel.currentState
        } else {
            sheet.refreshFilters()
        }
    }
}
