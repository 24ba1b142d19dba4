/*
 * Adapts filter clicks to a (ClickFilterHistory) -> Unit callback that opens the fragment's date
 * picker for that filter.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

/** Called when a filter item is clicked */
internal class FilterClickListener(private val fragment: HistoryFiltersFragment) : (ClickFilterHistory) -> Unit {

    override fun invoke(filter: ClickFilterHistory) {
        onFilterClicked(filter)
    }

    private fun onFilterClicked(filter: ClickFilterHistory) {
        fragment.showDatePicker(filter)
    }
}
