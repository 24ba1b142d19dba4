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
     * The tag holds only the two flags, so rows with equal flags get equal tags whatever their
     * filter.
     */
    override fun uniqueTag(): String =
        "FilterItemPropertiesCheckBottomSheet ${properties.selected} ${properties.disabled}"
}
