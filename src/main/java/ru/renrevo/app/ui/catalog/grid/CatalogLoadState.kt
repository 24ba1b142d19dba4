package ru.renrevo.app.ui.catalog.grid

/**
 * One-shot events of the grid catalog's address approval: Loaded opens the delivery setup sheet,
 * Idle leaves the screen as it is.
 */
sealed interface CatalogLoadState {
    object Idle : CatalogLoadState
    object Loaded : CatalogLoadState
}
