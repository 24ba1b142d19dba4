/*
 * Tracks toolbar focus in a nullable flag. Gaining focus enters search mode by pushing a Search
 * state when search is not already the top state. Losing focus sets the flag to false, and losing
 * it again while the flag is false clears the text.
 */
package ru.renrevo.app.ui.catalog.grid

import androidx.compose.ui.text.input.TextFieldValue

internal class ToolbarFocusChangeListener(
    private val fragment: CatalogGridContainerFragment
) {
    fun onFocusChanged(hasFocus: Boolean) {
        // A repeated focus gain while the flag is already true pushes nothing.
        if (hasFocus && fragment.isSearchFocused.value != true) {
            fragment.isSearchFocused.value = true
            if (fragment.currentState.value.last() !is CatalogStates.Search) {
                fragment.currentState.value += CatalogStates.Search(
                    query = fragment.searchQuery.value.text,
                )
            }
        } else if (!hasFocus && fragment.isSearchFocused.value == true) {
            fragment.isSearchFocused.value = false
        } else if (!hasFocus && fragment.isSearchFocused.value != null) {
            // This is reached only on focus loss with the flag false; a null flag leaves the text
            // unchanged.
            fragment.searchQuery.value = TextFieldValue()
        }
    }
}
