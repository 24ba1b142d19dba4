/*
 * Header row for one filter. Its tag joins the filter id and the nullable showAllItems flag, so
 * toggling that flag gives a new tag.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.Filter

class FilterItemHeaderBottomSheet(
    val filter: Filter,
    var showAllItems: Boolean?,
    val enabledTextField: Boolean = true
) : DiffItem {

    override fun uniqueTag(): String =
        "FilterItemHeaderBottomSheet ${filter.id} $showAllItems"
}
