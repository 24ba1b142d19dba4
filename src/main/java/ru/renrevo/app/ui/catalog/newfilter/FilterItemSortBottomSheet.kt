/*
 * Row for one sort option. Its tag holds the sort's name and selection, so selecting or
 * deselecting it changes the tag.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem
import ru.renrevo.core.model.product.ProductSort

class FilterItemSortBottomSheet(
    var productSort: ProductSort,
    val isSelected: Boolean
) : DiffItem {

    override fun uniqueTag(): String =
        "FilterItemSortBottomSheet ${productSort.name} $isSelected"
}
