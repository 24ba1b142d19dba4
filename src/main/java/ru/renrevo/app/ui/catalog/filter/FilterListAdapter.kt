/*
 * Turns the current CatalogFilter into the flat list of rows the filter screen shows, drawn by the
 * injected delegates. Setting filter, expandedProperty or expanded rebuilds the list at once
 * through updateItems, so these three form one shared state. With nothing expanded, the list is
 * the sort header, a divider and one row per filter. With expandedProperty set, it is either the
 * sort radio options or the properties of one filter. Rows carry FilterItem, FilterPropertyItem or
 * sort option objects, so a tap can be traced to what it refers to.
 */
package ru.renrevo.app.ui.catalog.filter

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import app.res.MainResourceIds
import javax.inject.Inject
import ru.renrevo.app.ui.catalog.CatalogFilter
import ru.renrevo.app.ui.common.adapter.delegates.CheckViewItem
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.ui.common.adapter.delegates.OneRangeViewItem
import ru.renrevo.app.ui.common.adapter.delegates.RadioViewItem
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewItem
import ru.renrevo.app.ui.common.adapter.delegates.SelectableTitleViewItem
import ru.renrevo.app.ui.common.adapter.delegates.StringResItem
import ru.renrevo.app.ui.common.adapter.delegates.SwitchInfoViewItem
import ru.renrevo.common.extensions.boolToInt
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty
import ru.renrevo.core.model.product.ProductSort

class FilterListAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    /**
     * Source of every row. With nothing expanded, a null filter yields only the sort header and
     * the divider.
     */
    var filter: CatalogFilter? = null
        set(value) {
            field = value
            updateItems()
        }

    /**
     * Null shows the overview list; Sort or Common replaces the whole list with that section's
     * options.
     */
    var expandedProperty: ExpandedProperty? = null
        set(value) {
            field = value
            updateItems()
        }

    /**
     * While true, updateItems returns at once and the shown rows stay as they are. Setting it back
     * to false rebuilds them.
     */
    var expanded: Boolean = false
        set(value) {
            field = value
            updateItems()
        }

    /**
     * Properties of the filter last opened by expandedItems. It keeps its old value on rebuilds
     * that open no filter, and also when the opened filter is missing or has no properties.
     */
    var properties: List<FilterProperty>? = null
        private set

    /**
     * Builds the whole row list from the current state and hands it to setItems, replacing what
     * was shown before.
     */
    fun updateItems() {
        if (expanded) return
        val items = mutableListOf<DiffItem>()
        when {
            expandedProperty != null -> {
                // Copying the property into tag gives a stable value to smart cast to Common. The
                // null branch keeps the when exhaustive.
                when (val tag = expandedProperty) {
                    is ExpandedProperty.Sort -> items.addAll(sortItems())
                    is ExpandedProperty.Common -> items.addAll(expandedItems(tag.filterId))
                    null -> {}
                }
            }
            else -> {
                items.add(sortHeader())
                items.add(DividerItem())
                items.addAll(buildFilterItems())
            }
        }
        this.setItems(items)
    }

    // Filters with at least one selected property are shown first, under their own header
    private fun buildFilterItems(): List<DiffItem> {
        val items = mutableListOf<DiffItem>()
        // groupBy splits filters by whether any property is selected. A group with no members has
        // no key, so selectedFilters or otherFilters is null, and a null filter list gives an
        // empty map.
        val filters = filter?.filters?.groupBy {
            it.properties.firstOrNull { property -> property.selected } != null
        }.orEmpty()
        val selectedFilters = filters[true]
        val otherFilters = filters[false]
        // The T3 header appears only when both groups exist, and unselected filters alone get no
        // header. Example: selected A with unselected B gives U3, A, T3, B; B alone gives just B.
        if (!selectedFilters.isNullOrEmpty() && !otherFilters.isNullOrEmpty()) {
            items.add(StringResItem(MainResourceIds.U3))
            items.addAll(filterItems(selectedFilters))
            items.add(StringResItem(MainResourceIds.T3))
            items.addAll(filterItems(otherFilters))
        } else {
            if (!selectedFilters.isNullOrEmpty()) {
                items.add(StringResItem(MainResourceIds.U3))
                items.addAll(filterItems(selectedFilters))
            } else if (!otherFilters.isNullOrEmpty()) {
                items.addAll(filterItems(otherFilters))
            }
        }
        return items
    }

    /**
     * Finds the filter by id and returns one radio row per property for ONE_OF_MANY, or one check
     * row for MANY_OF_SET. Other types give no rows, and an unknown id or no properties give an
     * empty list.
     */
    private fun expandedItems(filterId: String): List<DiffItem> {
        filter?.filters?.firstOrNull { it.id == filterId }?.let { filter ->
            if (filter.properties.isEmpty()) return emptyList()
            val items = mutableListOf<DiffItem>()
            // PropertyComparator puts enabled properties before disabled ones. sortedWith is
            // stable, so each group keeps its original order.
            filter.properties.sortedWith(PropertyComparator()).forEach { property ->
                property as FilterProperty.SetProperty
                when (filter.type) {
                    Filter.Type.ONE_OF_MANY -> items.add(RadioViewItem(property.displayName, property.selected, FilterPropertyItem(property), property.disabled))
                    Filter.Type.MANY_OF_SET -> items.add(CheckViewItem(property.displayName, property.selected, property.disabled, FilterPropertyItem(property)))
                    else -> {}
                }
            }
            // Stores the unsorted property list, not the sorted order the rows use.
            properties = filter.properties
            return items
        }
        return emptyList()
    }

    /**
     * Header row for the sort section. Its subtitle is the current sort's title, or null when
     * there is no filter, and DefaultSortOption is its payload.
     */
    private fun sortHeader() =
        SelectableTitleViewItem(
            title = "Сортировка",
            subTitle = filter?.sort?.localizedTitle,
            item = DefaultSortOption,
            showDivider = false
        )

    /**
     * Lists the six sorts as radio rows and checks the one equal to the filter's sort. When filter
     * is null, nothing is added.
     */
    private fun sortItems(): List<DiffItem> {
        val items = mutableListOf<DiffItem>()
        filter?.sort?.let { selectedSort ->
            items.add(RadioViewItem(ProductSort.POPULAR.localizedTitle, selectedSort == ProductSort.POPULAR, SortOption(ProductSort.POPULAR)))
            items.add(RadioViewItem(ProductSort.CHEAP.localizedTitle, selectedSort == ProductSort.CHEAP, SortOption(ProductSort.CHEAP)))
            items.add(RadioViewItem(ProductSort.EXPENSIVE.localizedTitle, selectedSort == ProductSort.EXPENSIVE, SortOption(ProductSort.EXPENSIVE)))
            items.add(RadioViewItem(ProductSort.ALPHABET.localizedTitle, selectedSort == ProductSort.ALPHABET, SortOption(ProductSort.ALPHABET)))
            items.add(RadioViewItem(ProductSort.NEWS.localizedTitle, selectedSort == ProductSort.NEWS, SortOption(ProductSort.NEWS)))
            items.add(RadioViewItem(ProductSort.HITS.localizedTitle, selectedSort == ProductSort.HITS, SortOption(ProductSort.HITS)))
        }
        return items
    }

    /**
     * Maps each filter to one summary row by its type. The range types need a RangeProperty as the
     * first property, and YES_NO needs a property with a matching value; otherwise the filter gets
     * no row. Unlisted types are skipped.
     */
    private fun filterItems(filters: List<Filter>): List<DiffItem> {
        val items = mutableListOf<DiffItem>()
        filters.forEach { filter ->
            when (filter.type) {
                Filter.Type.RANGE -> {
                    (filter.properties.firstOrNull() as? FilterProperty.RangeProperty)?.let {
                        items.add(RangeViewItem(filter.displayName, it, filter.measure, filter.disabled))
                    }
                }
                Filter.Type.ONE_WAY_RANGE -> {
                    (filter.properties.firstOrNull() as? FilterProperty.RangeProperty)?.let {
                        items.add(OneRangeViewItem(filter.displayName, it, filter.measure, filter.disabled))
                    }
                }
                Filter.Type.ONE_OF_MANY, Filter.Type.MANY_OF_SET -> {
                    // Joins the selected property names with ", " and then cuts the trailing
                    // separator. For example, Red and Blue selected give "Red, Blue", and no
                    // selection gives an empty subtitle.
                    var subtitle = String.emptyString()
                    filter.properties.forEach { property ->
                        if (property is FilterProperty.SetProperty && property.selected) {
                            subtitle = subtitle + property.displayName + ", "
                        }
                    }
                    if (subtitle.endsWith(", ")) subtitle = subtitle.substring(0, subtitle.lastIndexOf(","))
                    items.add(
                        SelectableTitleViewItem(
                            title = filter.displayName,
                            subTitle = subtitle,
                            item = FilterItem(filter),
                            disabled = filter.disabled
                        )
                    )
                }
                Filter.Type.YES_NO -> {
                    // The switch is bound to the property whose value equals the string form of
                    // true.boolToInt(), and that property's selected flag sets the switch state.
                    val value = true.boolToInt().toString()
                    (filter.properties.firstOrNull { (it as? FilterProperty.SetProperty)?.value == value })?.let { property ->
                        items.add(SwitchInfoViewItem(filter.displayName, property.selected, item = FilterItem(filter), disabled = filter.disabled))
                    }
                }
                else -> {}
            }
        }
        return items
    }

    /**
     * Orders properties by the disabled flag only, with false before true, so enabled properties
     * come first; equal flags compare as 0.
     */
    class PropertyComparator : Comparator<FilterProperty> {

        override fun compare(o1: FilterProperty, o2: FilterProperty): Int = compareValues(o1.disabled, o2.disabled)
    }
}
