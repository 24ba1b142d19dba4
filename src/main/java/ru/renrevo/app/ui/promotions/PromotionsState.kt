/*
 * Declares the state contract for promotions search: focus and query held as Compose state, the
 * catalog states as a flow, and a clearSearch action.
 */
package ru.renrevo.app.ui.promotions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.flow.MutableStateFlow
import ru.renrevo.app.ui.catalog.grid.CatalogStates

interface PromotionsState {
    val isSearchFocused: MutableState<Boolean?>

    val searchQuery: MutableState<TextFieldValue>

    val currentState: MutableStateFlow<List<CatalogStates>>

    fun clearSearch()
}
