/*
 * Search screen states. Only Refreshing and Failed are subtypes of this sealed class; Idle, Empty,
 * Searching and Query extend UiState directly.
 */
package ru.renrevo.app.ui.catalog.grid.search

import ru.renrevo.common.ui.UiState

sealed class ProductDetailsAdapter : UiState() {
    object Idle : UiState()
    object Empty : UiState()
    object Searching : UiState()
    object Refreshing : ProductDetailsAdapter()
    object Failed : ProductDetailsAdapter()
    class Query(val listQuery: List<String>) : UiState()
}
