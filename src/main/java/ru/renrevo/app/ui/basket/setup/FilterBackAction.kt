package ru.renrevo.app.ui.basket.setup

class FilterBackAction(
    private val sheet: BasketSetupBottomSheet,
) : () -> Unit {
    override fun invoke() {
        // Inside filters, back restores the saved oldState and mirrors it to the flow; otherwise
        // filters are refreshed.
        if (sheet.selectMethodModel.currentState() is BasketSetupBottomSheetStates.ShowFilters) {
            sheet.selectMethodModel.updateState((sheet.selectMethodModel.currentState() as? BasketSetupBottomSheetStates.ShowFilters)?.oldState)
            sheet.basketSetupStateFlow.value = sheet.selectMethodModel.currentState()
        } else {
            sheet.refreshFilters()
        }
    }
}
