/*
 * List item holding date-filter state. dateRange and selectedIndex are read-only outside the
 * class, while isExpanded can be changed by any caller.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.DiffItem
import ru.renrevo.core.model.filter.DateRange

class PurchaseDateSelectionItem : DiffItem {

    var dateRange: DateRange? = null
        private set

    var selectedIndex: Int = 0
        private set

    var isExpanded: Boolean = false

    override fun uniqueTag(): String = "PurchaseDateSelectionItem"
}
