/*
 * Callback, implemented by the search fragment, that opens a category by numeric id.
 */
package ru.renrevo.app.ui.catalog.grid.search

interface CatalogGridSearchSectionActions {
    fun openCategory(categoryId: Int)
}
