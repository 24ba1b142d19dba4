/*
 * Callback contract through which filter list rows report a chosen filter, a removed filter id, a
 * chosen sort, and show-all toggles.
 */
package ru.renrevo.app.ui.catalog.newfilter

import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.product.ProductSort

interface FilterChangeListener {
    fun onFilterSelected(filter: Filter)
    fun onFilterRemoved(filterId: String)
    fun onSortSelected(productSort: ProductSort)
    fun onFilterShowAllChanged(filterId: Filter, showAllItems: Boolean)
}
