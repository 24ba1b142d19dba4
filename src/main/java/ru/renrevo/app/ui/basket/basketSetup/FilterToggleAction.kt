/*
 * Handles a tap on the filter with the given id. It flips that filter's properties and applies the
 * filter without closing. It then rewraps the model's state as ShowFilters, publishes it to the
 * sheet and reopens the filter list for the current mode.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet

class FilterToggleAction(private val sheet: BasketSetupBottomSheet, private val showFilters: BasketSetupBottomSheetStates.ShowFilters) : (idClick: String) -> Unit {
    override fun invoke(idClick: String) {
        val filter = getSelectMethodModelOf(sheet).getFiltersFlow().value?.find { it.id == idClick }
        // Every property of the matched filter is inverted. An unknown id leaves filter null, and
        // applyFilter gets null.
        filter?.properties?.forEach { it.isSelected = !it.isSelected }
        getSelectMethodModelOf(sheet).applyFilter(showFilters.isDelivery, filter, andClose = false)
        // If the state is already ShowFilters, this takes its oldState, so repeated taps do not
        // nest ShowFilters inside ShowFilters.
        val oldState = if (getSelectMethodModelOf(sheet).currentState is BasketSetupBottomSheetStates.ShowFilters) {
            (getSelectMethodModelOf(sheet).currentState as? BasketSetupBottomSheetStates.ShowFilters)?.oldState
        } else getSelectMethodModelOf(sheet).currentState
        getSelectMethodModelOf(sheet).updateState(BasketSetupBottomSheetStates.ShowFilters(oldState,
            getSelectMethodModelOf(sheet).currentState?.isDelivery ?: getIsDeliveryFlow(sheet).value,
            getSelectMethodModelOf(sheet).currentState?.methodPageContainer))
        getCurrentStateFlow(sheet).value = getSelectMethodModelOf(sheet).currentState
        if (getIsDeliveryFlow(sheet).value) {
            getSelectMethodModelOf(sheet).showDeliveryFilters()
        } else {
            getSelectMethodModelOf(sheet).showSelfFilters()
        }
    }
}
