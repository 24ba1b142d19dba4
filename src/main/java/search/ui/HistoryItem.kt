/*
 * One past search query shown as a list row, tagged by its own text.
 */
package search.ui

import categories.CatalogListItem

/**
 * Элемент с историей запроса
 */
data class HistoryItem(
    val query: String,
    override var showDivider: Boolean = true
) : CatalogListItem {

    override fun uniqueTag(): String =
            query
}
