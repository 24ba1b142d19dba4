/*
 * Empties the toolbar search text. If search is not the top state, it pushes a Search state with
 * an empty query. Otherwise it blanks the stored query and the query of the shown search fragment.
 */
package ru.renrevo.app.ui.catalog.grid

import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.app.ui.catalog.grid.search.CatalogGridSearchFragment

internal class ToolbarClearSearchAction(
    private val fragment: CatalogGridContainerFragment,
    private val lastStep: CatalogStates
) {
    fun clearSearch() {
        fragment.searchQuery.value = TextFieldValue()
        // This checks the live top of the stack, but the else branch edits lastStep, the state
        // given at construction, and only when that state is a Search.
        if (fragment.currentState.value.last() !is CatalogStates.Search) {
            fragment.currentState.value += CatalogStates.Search(
                query = fragment.searchQuery.value.text,
            )
        } else {
            (lastStep as? CatalogStates.Search)?.query = ""
            (fragment.childFragmentManager
                .findFragmentByTag("CatalogGridSearchFragment") as? CatalogGridSearchFragment)
                ?.applyQuery("")
        }
    }
}
