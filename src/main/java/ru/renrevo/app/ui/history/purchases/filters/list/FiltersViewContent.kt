/*
 * Renders the purchase-history filter list in the scaffold's content area by passing
 * fragment-owned state and services to HistoryFiltersView. The filter data comes from the
 * listHistory state given by the caller, while the selected transaction and shop states come from
 * the fragment. Each click handler is a listener object built around the fragment.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.renrevo.core.model.filter.HistoryFilters

internal class FiltersViewContent(
    private val fragment: HistoryFiltersFragment,
    private val listHistory: MutableState<HistoryFilters?>
) {
    @Composable
    operator fun invoke(scope: PaddingValues) {
        // expandButton and translucent are created as true once and then keep their values across
        // recompositions.
        val expandButton = remember { mutableStateOf(true) }
        val translucent = remember { mutableStateOf(true) }
        // Reading listHistory.value here subscribes this composition to that state, so writing a
        // new value into it recomposes the list with the new filters.
        HistoryFiltersView(
            modifier = Modifier.padding(scope),
            filters = fragment.filtersState,
            formattingService = fragment.formattingService,
            listHistory = listHistory.value,
            selectedTransaction = fragment.transactionState,
            selectedShop = fragment.shopState,
            showAllTransaction = expandButton,
            showAllShops = translucent,
            clickTransaction = TransactionSelectListener(fragment),
            clickShop = ShopSelectListener(fragment),
            clickField = FilterClickListener(fragment),
            clickBrand = BrandSelectListener(fragment),
        )
    }
}
