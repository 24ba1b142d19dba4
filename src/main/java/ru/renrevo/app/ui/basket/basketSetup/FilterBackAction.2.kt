package ru.renrevo.app.ui.basket.basketSetup

class FilterBackAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {
    override fun invoke() {
        // Restores oldState, which may be null, and mirrors it to the current flow. Outside
        // filters it dismisses instead.
        if (getSelectMethodModelOf(sheet).currentState is BasketSetupBottomSheetStates.ShowFilters) {
            // Return to the state that was shown before the filters
            getSelectMethodModelOf(sheet).updateState((getSelectMethodModelOf(sheet).currentState as? BasketSetupBottomSheetStates.ShowFilters)?.oldState)
            getCurrentStateFlow(sheet).value = getSelectMethodModelOf(sheet).currentState
        } else sheet.dismissSheet()
    }
}
