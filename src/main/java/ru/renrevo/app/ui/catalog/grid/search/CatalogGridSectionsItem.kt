/*
 * List row holding an optional title, its sub-section entries and a Compose MutableState flag for
 * expansion. Because the flag is shared state, a toggle stays with this item instance.
 */
package ru.renrevo.app.ui.catalog.grid.search

import app.adapter.DiffItem
import androidx.compose.runtime.MutableState
import ru.renrevo.core.model.catalog.CatalogGridSubSectionItem

/**
 * The title defaults to null.
 */
class CatalogGridSectionsItem(
    val title: String? = null,
    val list: List<CatalogGridSubSectionItem>,
    val expandSubSections: MutableState<Boolean>
) : DiffItem {
    /**
     * Returns a fixed string, so every instance reports the same tag whatever its title or list.
     */
    override fun uniqueTag(): String {
        return "CatalogGridSectionItem"
    }
}
