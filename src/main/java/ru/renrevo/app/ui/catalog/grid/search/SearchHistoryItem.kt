/*
 * Holds one search-history row: two texts, an Int icon and the tab it belongs to.
 */
package ru.renrevo.app.ui.catalog.grid.search

import app.adapter.DiffItem

class SearchHistoryItem(
    val subTitle: String,
    val description: String,
    val icon: Int,
    val type: SelectTabSearch,
) : DiffItem {
    override fun uniqueTag(): String = "CatalogGridSearchHistoryItem"
}
