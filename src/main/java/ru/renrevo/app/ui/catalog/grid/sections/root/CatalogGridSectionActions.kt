/*
 * Declares the callbacks a catalog grid section raises: choosing a section by grid id and name,
 * and clicking an item along with its headName.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import ru.renrevo.core.model.catalog.CatalogGridSectionItem

interface CatalogGridSectionActions {

    fun onSectionSelected(
        gridId: Int,
        name: String
    )

    fun onItemClick(
        item: CatalogGridSectionItem,
        headName: String
    )
}
