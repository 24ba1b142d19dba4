package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

class FilterItemPropertiesSwitchBottomSheet(
    val filter: Filter,
    val properties: FilterProperty
) : DiffItem {

    /**
     * Only the disabled and selected flags form the tag. The filter is not part of it.
     */
    override fun uniqueTag(): String =
        "FilterItemPropertiesSwitchBottomSheet ${properties.disabled} ${properties.selected}"
}
