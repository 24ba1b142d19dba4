package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

class FilterItemPropertiesSwitchBottomSheet(
    val filter: Filter,
    val properties: FilterProperty
) : DiffItem {

    /**
     * The filter together with the disabled and selected flags form the tag.
     */
    override fun uniqueTag(): String =
        "FilterItemPropertiesSwitchBottomSheet ${filter.hashCode()} ${properties.disabled} ${properties.selected}"
}
