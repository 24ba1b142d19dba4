/*
 * Composable that draws the mock filter bottom sheet with the tabs for the current delivery mode.
 * It passes in callbacks for hide, back and toggling each filter.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf

class FilterListContent(private val sheet: BasketSetupBottomSheet, private val showFilters: BasketSetupBottomSheetStates.ShowFilters) {
    @Composable
    fun renderContent() {
        renderMockFilterBottomSheet(BasketSetupBottomSheet.tabsFor(getIsDeliveryFlow(sheet).value),
            getSheetExpandedFlow(sheet).value,
            HideSheetFromFilters(sheet),
            mutableStateOf(getSelectMethodModelOf(sheet).getFiltersFlow().value.orEmpty()),
            FilterBackAction(sheet),
            FilterToggleAction(sheet, showFilters))
    }
}
