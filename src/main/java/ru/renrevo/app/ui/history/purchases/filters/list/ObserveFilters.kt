/*
 * Connects the fragment-scoped SelectableFilterViewModel's filter list to FiltersDataListener,
 * then asks for the list.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import ru.renrevo.app.core.extension.observeInViewLifecycle
import ru.renrevo.app.ui.history.purchases.filters.selectable.SelectableFilterViewModel
import ru.renrevo.core.model.filter.HistoryFilters

/** Subscribes to the list of filters from ViewModel and requests it */
internal fun HistoryFiltersFragment.observeFilters(listHistory: MutableState<HistoryFilters?>) {
    // Fragment scope means ClearFiltersClickListener gets this same instance when it requests the
    // filters again.
    val viewModel = ViewModelProvider(this, viewModelFactory)
        .get(SelectableFilterViewModel::class.java)

    observeInViewLifecycle(
        viewModel.filtersLiveData,
        FiltersDataListener(
            fragment = this,
            listHistory = listHistory,
        )
    )

    // Requested only after the observer is registered.
    viewModel.requestFilters()
}
