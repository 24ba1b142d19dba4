/*
 * Syncs toolbar edits into the search state and the visible search fragment, and always stores the
 * latest field value.
 */
package ru.renrevo.app.ui.catalog.grid

import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.app.ui.catalog.grid.search.CatalogGridSearchFragment

internal class ToolbarTextChangeListener(
    private val fragment: CatalogGridContainerFragment,
    private val lastStep: CatalogStates
) {
    fun onTextChanged(it: TextFieldValue) {
        // Only real text changes are passed on; a move of the caret or selection only updates the
        // stored value below.
        if (fragment.searchQuery.value.text != it.text) {
            (lastStep as? CatalogStates.Search)?.query = it.text
            (fragment.childFragmentManager
                .findFragmentByTag("CatalogGridSearchFragment") as? CatalogGridSearchFragment)
                ?.applyQuery(it.text)
        }
        // The value is stored after the comparison, since the comparison needs the old text.
        fragment.searchQuery.value = it
    }
}
