package ru.renrevo.app.ui.basket.basketSetup

internal class FilterBackAction(private val sheet: BasketSetupBottomSheet) : () -> Unit {

    /**
     * On the filter screen this goes back to store filters; elsewhere it reports that filters
     * changed.
     */
    override fun invoke() {
        if (
            sheet.getSelectMethodModelOf().currentState() is BasketSetupBottomSheetStates.ShowFilters
        ) {
            sheet.setStateOfStoreFilters()
        } else {
            sheet.onFiltersChanged()
        }
    }

}
