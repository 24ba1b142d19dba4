/*
 * Builds lazy-list content from a list of filters: each filter becomes one item that remembers the
 * filter in state, reads it back, and hands it to showMockHorizontalFilters with a remembered
 * click callback.
 */
package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import ru.renrevo.core.model.filter.Filter

internal class FilterList(
    private val items: List<Filter>,
    private val clickMockFilter: (newFilter: String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        buildFilterList(lazyListScope)
    }

    private fun buildFilterList(lazyListScope: LazyListScope) {
        val items = items
        val clickMockFilter = clickMockFilter
        // Adds one item per filter, addressed by index; an empty list adds no items.
        lazyListScope.items(items.size) { index ->
            val mockPosition = items[index]
            // The state is keyed only by the filter's hashCode, so two filters with equal hashes
            // at one position share the stored state.
            val filterState = remember(mockPosition.hashCode()) { mutableStateOf(mockPosition) }
            val selected = selectedFilter(filterState)
            // Remembered per clickMockFilter, so recompositions reuse one wrapper lambda until the
            // callback changes.
            val onFilterClick = remember(clickMockFilter) { { idFilter: String -> clickMockFilter(idFilter) } }
            showMockHorizontalFilters(selected, onFilterClick)
        }
    }

    companion object {
        fun selectedFilter(state: MutableState<Filter>): Filter = state.value
    }
}
