/*
 * Wraps a UiState as a list item and reports a fixed tag string as its identity.
 */
package ru.renrevo.app.ui.catalog.grid.search

import app.adapter.DiffItem
import ru.renrevo.common.ui.UiState

class ListHistoryItem(
    val listHistory: UiState,
) : DiffItem {

    override fun uniqueTag(): String = "CatalogGridSearchHistoryItem"
}
