/*
 * Wraps a UiState so that it can sit in a DiffItem list.
 */
package ru.renrevo.app.ui.catalog.grid.sections.root

import app.adapter.DiffItem
import ru.renrevo.common.ui.UiState

class CatalogGridSectionItemState(val uiState: UiState) : DiffItem {

    /**
     * Every instance returns the same tag, so the tag alone never tells two items apart.
     */
    override fun uniqueTag(): String {
        return "CatalogGridSectionItem"
    }
}
