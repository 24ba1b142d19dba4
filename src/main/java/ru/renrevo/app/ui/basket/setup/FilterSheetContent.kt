/*
 * Composes the filter sheet. The handle, close and item clicks go to SelectionResetAction,
 * FilterBackAction and FilterClickAction.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import ru.renrevo.core.model.filter.Filter

@Composable
fun FilterSheetContent(
    sheet: BasketSetupBottomSheet,
    showFilters: BasketSetupBottomSheetStates.ShowFilters,
) {
    // The filter list is wrapped in a new mutableStateOf on each composition, with an empty list
    // when the view model has none.
    MockFilterBottomSheetRender(
        listMockIconFilter = BasketSetupBottomSheet.createFilterParams(sheet.isDelivery.value),
        isExpandedBottomSheet = sheet.sheetExpandedState.value,
        onExpandedBottomSheetClicked = SelectionResetAction(sheet),
        mockListFilter = mutableStateOf(sheet.selectMethodViewModel.filters.value ?: emptyList<Filter>()),
        close = FilterBackAction(sheet),
        click = FilterClickAction(sheet, showFilters),
    )
}
