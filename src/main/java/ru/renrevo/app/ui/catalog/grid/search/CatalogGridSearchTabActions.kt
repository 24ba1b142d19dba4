/*
 * Callback, implemented by the search fragment, that reports which SelectTabSearch tab was chosen.
 */
package ru.renrevo.app.ui.catalog.grid.search

interface CatalogGridSearchTabActions {
    fun onTabSelected(type: SelectTabSearch)
}
