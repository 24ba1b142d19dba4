package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet

internal class FilterBackAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {

    /**
     * On the filter screen this restores the state shown before the filters, which may be null,
     * and mirrors it to the current flow; elsewhere it reports that filters changed.
     */
    override fun invoke() {
        if (getSelectMethodModelOf(sheet).currentState is BasketSetupBottomSheetStates.ShowFilters) {
            // Return to the state that was shown before the filters
            getSelectMethodModelOf(sheet).updateState((getSelectMethodModelOf(sheet).currentState as? BasketSetupBottomSheetStates.ShowFilters)?.oldState)
            getCurrentStateFlow(sheet).value = getSelectMethodModelOf(sheet).currentState
        } else {
            sheet.onFiltersChanged()
        }
    }

}
