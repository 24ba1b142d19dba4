/*
 * One selectable mode option; the mode defaults to REMOVE_ALL_ITEMS, and its product list may be
 * null as well as empty.
 */
package ru.renrevo.app.ui.basket.assemblysettings

import ru.renrevo.core.model.ssg.SsgMode

data class ChoicesUiState(
    val title: String = "",
    val description: String = "",
    val selected: Boolean = false,
    val mode: SsgMode = SsgMode.REMOVE_ALL_ITEMS,
    val productsList: List<SsgProductItemUiState>? = listOf(),
)
