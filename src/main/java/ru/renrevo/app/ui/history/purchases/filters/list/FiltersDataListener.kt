/*
 * Applies a loaded filter list to the screen once loading succeeds; for purchases filters it also
 * restores the saved shop and transaction from the repository.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.filter.HistoryFilters
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.filter.RatingsFilters

/** Updates UI when filters are loaded from ViewModel */
internal class FiltersDataListener(
    private val fragment: HistoryFiltersFragment,
    private val listHistory: MutableState<HistoryFilters?>,
) : (Data<HistoryFilters>?) -> Unit {
    override fun invoke(data: Data<HistoryFilters>?) {
        handleFilters(data)
    }

    private fun handleFilters(data: Data<HistoryFilters>?) {
        // Null data, loading and error results are ignored, so the list keeps its last value.
        if (data?.state != DataState.SUCCESS) return

        // A filtersState that is null or neither kind leaves everything untouched.
        when (fragment.filtersState.value) {
            is PurchasesFilters -> {
                val purchaseFilters = fragment.viewModel.historyRepository.getPurchasesFilters()
                // Only non-null saved values are copied; a null shop or transaction keeps the
                // fragment's current state.
                purchaseFilters.shop?.let { shop ->
                    fragment.shopState.value = shop
                }
                purchaseFilters.transaction?.let { transaction ->
                    fragment.transactionState.value = transaction
                }
                listHistory.value = data.data
            }

            is RatingsFilters -> {
                listHistory.value = data.data
            }
        }
    }
}
