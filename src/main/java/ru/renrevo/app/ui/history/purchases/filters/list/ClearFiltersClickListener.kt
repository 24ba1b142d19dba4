/*
 * Clears the selected filters: resets the fragment's states and view model, reloads the filter
 * list and publishes the reset filters, staying on this screen.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.lifecycle.ViewModelProvider
import ru.renrevo.app.ui.history.purchases.filters.selectable.SelectableFilterViewModel

/** Clear selected filters */
internal class ClearFiltersClickListener(private val fragment: HistoryFiltersFragment) : () -> Unit {
    override fun invoke() {
        clearFilters()
    }

    private fun clearFilters() {
        // A null clearIconState also hides the clear icon, since TopBarContent draws it only when
        // non-null.
        fragment.clearIconState.value = null
        fragment.shopState.value = null
        fragment.transactionState.value = null
        fragment.viewModel.resetFilters()
        fragment.pushDatesToPicker()
        (ViewModelProvider(fragment, fragment.viewModelFactory)
            .get(SelectableFilterViewModel::class.java))
            .requestFilters()

        // Published after resetFilters, so subscribers get the filters as they stand after the
        // reset.
        ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)
            .get(FiltersSubjectViewModel::class.java)
            .filtersSubject
            .onNext(fragment.viewModel.filters)
    }
}
