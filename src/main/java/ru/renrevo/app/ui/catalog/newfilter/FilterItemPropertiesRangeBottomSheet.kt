/*
 * Row pairing a filter with its range property: the outer bounds and the current selection.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

class FilterItemPropertiesRangeBottomSheet(
    val filter: Filter,
    val properties: FilterProperty.RangeProperty
) : DiffItem {

    /**
     * The tag changes on any change in the filter's hash code or in any of the four range numbers.
     */
    override fun uniqueTag(): String =
        "FilterItemPropertiesRangeBottomSheet ${filter.hashCode()} ${properties.currentMin} ${properties.currentMax}  ${properties.min} ${properties.max}"
}
