package ru.renrevo.app.ui.catalog.grid.search

import ru.renrevo.common.ui.UiState

/**
 * States of the grid search screen: Idle while history loads, History with the saved queries,
 * and the empty or filled results of the product and promotion searches.
 */
sealed class GridState : UiState() {
    object Idle : GridState()
    class History(val listQuery: List<String>) : GridState()
    object ProductsEmpty : GridState()
    object ProductsResult : GridState()
    object PromotionsEmpty : GridState()
    object PromotionsResult : GridState()
}
