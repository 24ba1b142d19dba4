package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

class FilterItemPropertiesCheckBottomSheet(
    val filter: Filter,
    val properties: FilterProperty,
    val showAllItems: Boolean
) : DiffItem {

    /**
     * The tag holds the property itself along with the two flags, so each row gets its own tag.
     */
    override fun uniqueTag(): String =
        "FilterItemPropertiesCheckBottomSheet $properties ${properties.selected} ${properties.disabled}"
}
