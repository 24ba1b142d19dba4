/*
 * Handles the apply click: publishes the fragment's current filters to an activity-scoped subject,
 * then navigates back.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.lifecycle.ViewModelProvider

/** On Apply filters button click */
internal class ApplyFiltersClickListener(private val fragment: HistoryFiltersFragment) : () -> Unit {

    override fun invoke() {
        applyFilters()
    }

    private fun applyFilters() {
        // Activity scope lets other screens in the activity share this FiltersSubjectViewModel;
        // the filters are sent before popBack.
        ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)
            .get(FiltersSubjectViewModel::class.java)
            .filtersSubject
            .onNext(fragment.viewModel.filters)
        fragment.fragmentNavigation.popBack()
    }
}
