/*
 * Handles a click on a filter: it flips that filter's properties, applies the filter, shows the
 * filter state and reloads shops for the current mode.
 */
package ru.renrevo.app.ui.basket.setup

import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer

class FilterClickAction(
    private val sheet: BasketSetupBottomSheet,
    private val showFilters: BasketSetupBottomSheetStates.ShowFilters,
) : (String) -> Unit {
    override fun invoke(idClick: String) {
        // When no filter has a matching id, item is null, so nothing is toggled and applyFilter
        // receives null.
        val item = sheet.selectMethodViewModel.filters.value?.firstOrNull { it.id == idClick }
        // Toggle every property of the clicked filter
        item?.properties?.forEach { it.selected = !it.selected }
        sheet.selectMethodViewModel.applyFilter(showFilters.isDelivery, item, false)
        // Reusing the oldState of an open filter state keeps only one level of back, so
        // FilterBackAction leaves the filters instead of returning to an earlier filter state.
        val oldState = if (sheet.selectMethodViewModel.currentState is BasketSetupBottomSheetStates.ShowFilters) {
            (sheet.selectMethodViewModel.currentState as? BasketSetupBottomSheetStates.ShowFilters)?.oldState
        } else {
            sheet.selectMethodViewModel.currentState
        }
        sheet.selectMethodViewModel.currentState =
            BasketSetupBottomSheetStates.ShowFilters(
                oldState = oldState,
                isDelivery = sheet.selectMethodViewModel.currentState?.isDelivery ?: sheet.isDelivery.value,
                methodPageContainer = sheet.selectMethodViewModel.currentState?.methodPageContainer ?: MethodPageContainer()
            )
        sheet.basketSetupState.value = sheet.selectMethodViewModel.currentState
        // The mode here comes from sheet.isDelivery, not from showFilters.
        if (sheet.isDelivery.value) sheet.selectMethodViewModel.loadDeliveryShops() else sheet.selectMethodViewModel.loadPickupShops()
    }
}
