/*
 * Data for one sub-section row: an optional banner and title, the sub-section entries, and a
 * mutable expand flag that is handed to the Compose render.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter

import androidx.compose.runtime.MutableState
import app.adapter.DiffItem
import ru.renrevo.core.model.catalog.Banner
import ru.renrevo.core.model.catalog.CatalogGridSubSectionItem

class SubSectionProductsItem(
    val banner: Banner?,
    val title: String?,
    val list: List<CatalogGridSubSectionItem>,
    val expandSubSections: MutableState<Boolean>
) : DiffItem {
    /**
     * Every instance returns the same tag.
     */
    override fun uniqueTag(): String {
        return "SubSectionProductsItem"
    }
}
