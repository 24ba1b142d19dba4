/*
 * Row for a filter's range property, kept as a row type separate from the two-sided range row.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

class FilterItemPropertiesSoloRangeBottomSheet(
    val filter: Filter,
    val properties: FilterProperty.RangeProperty
) : DiffItem {
    /**
     * This tag lists currentMax before currentMin, unlike the range row. The type prefix still
     * keeps the two kinds of tag apart.
     */
    override fun uniqueTag(): String =
        "FilterItemPropertiesSoloRangeBottomSheet ${filter.hashCode()} ${properties.currentMax}" +
                " ${properties.currentMin} ${properties.min} ${properties.max}"
}
