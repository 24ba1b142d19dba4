/*
 * Radio-button row for one set value of a filter, carrying the show-all flag alongside.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

class FilterItemPropertiesRadioBottomSheet(
    val filter: Filter,
    val properties: FilterProperty.SetProperty,
    val showAllItems: Boolean
) : DiffItem {

    /**
     * Only the value's display name and its selected and disabled flags build the tag. The filter
     * and showAllItems don't enter it.
     */
    override fun uniqueTag(): String =
        "FilterItemPropertiesRadioBottomSheet ${properties.displayName} ${properties.selected} ${properties.disabled}"
}
