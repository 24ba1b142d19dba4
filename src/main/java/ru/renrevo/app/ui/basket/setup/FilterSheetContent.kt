package ru.renrevo.app.ui.basket.setup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ru.renrevo.core.model.filter.Filter

/**
 * Content of the filters screen, composed inside the theme from BasketSetupContent.
 */
class FilterSheetContent(
    private val sheet: BasketSetupBottomSheet,
    private val showFilters: BasketSetupBottomSheetStates.ShowFilters,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change bits report unchanged inputs and the composer is skipping, the body is
        // skipped and the previous output kept.
        if ((changed and 0x0000000B) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-398703000, changed, -1, "ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet.onViewCreated.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketSetupBottomSheet.kt:735)")
            }
            // Actions and the filters state holder are created anew on every composition; an empty
            // list stands in when the model has no filters.
            MockFilterBottomSheetRender(
                selectedTabIndex = BasketSetupBottomSheet.tabsFor(sheet.isDelivery.value),
                isExpandedState = sheet.sheetExpandedState.value,
                onActionSelected = SelectionResetAction(sheet),
                filtersState = mutableStateOf(sheet.selectMethodViewModel.filters.value ?: emptyList<Filter>()),
                onActionBackFr = FilterBackAction(sheet),
                onActionFilterClick = FilterClickAction(sheet, showFilters),
                composer = composer,
                changed = 0x00000008,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
