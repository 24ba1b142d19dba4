/*
 * Turns shop filter groups into the flat row list that this delegate adapter shows. Setting
 * shopFilters, selectedFilterId or showAll calls rebuildItems, which picks one of two views. With
 * no selected id, each group gets a TextItem title, then a summary row for each of its filters,
 * then the option rows of that filter's sub-filters. With a selected id, only that filter's option
 * rows are listed. Option rows come from buildPropertyItems, which also stores the expanded
 * filter's properties in the properties field.
 */
package ru.renrevo.app.ui.shop.filter

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject
import ru.renrevo.app.ui.catalog.filter.FilterItem
import ru.renrevo.app.ui.catalog.filter.FilterPropertyItem
import ru.renrevo.app.ui.common.adapter.delegates.CheckViewItem
import ru.renrevo.app.ui.common.adapter.delegates.OneRangeViewItem
import ru.renrevo.app.ui.common.adapter.delegates.RadioViewItem
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewItem
import ru.renrevo.app.ui.common.adapter.delegates.SelectableTitleViewItem
import ru.renrevo.app.ui.common.adapter.delegates.SwitchInfoViewItem
import ru.renrevo.app.ui.common.adapter.delegates.TextItem
import ru.renrevo.common.extensions.boolToInt
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty
import ru.renrevo.core.model.filter.ShopFilter

class ShopFilterListAdapter
@Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {

    // Groups the rows are built from; when null, both views produce an empty list.
    var shopFilters: List<ShopFilter>? = null
        set(value) {
            field = value
            rebuildItems()
        }

    // When non-null, the list switches to the option rows of the filter with this id, looked up
    // across every group.
    var selectedFilterId: String? = null
        set(value) {
            field = value
            rebuildItems()
        }

    // Setting it triggers a rebuild in the same way as the two properties above.
    var showAll: Boolean = false
        set(value) {
            field = value
            rebuildItems()
        }

    // Properties of the last filter that buildPropertyItems got past its early returns for. In the
    // group view every sub-filter expansion overwrites it, so the last sub-filter processed wins.
    var properties: List<FilterProperty>? = null
        private set

    /**
     * Разворачивает дерево фильтров в
     * плоский список DiffItem для адаптера.
     */
    private fun buildFilterItems(filters: List<Filter>): List<DiffItem> {
        val result = mutableListOf<DiffItem>()

        // Each filter adds at most one summary row and then the rows of its direct sub-filters, so
        // options sit right below their parent's row.
        filters.forEach { filter ->
            when (filter.type) {

                // Диапазон (от..до)
                Filter.Type.RANGE -> {
                    // Only the first property is checked; if the list is empty or that property is
                    // not a RangeProperty, the filter gets no row.
                    val range = filter.properties.firstOrNull() as? FilterProperty.RangeProperty
                    if (range != null) {
                        result.add(
                            RangeViewItem(
                                title = filter.displayName,
                                property = range,
                                units = filter.measure,
                                disabled = filter.disabled,
                            )
                        )
                    }
                }

                // Односторонний диапазон (ONE_WAY_RANGE)
                Filter.Type.ONE_WAY_RANGE -> {
                    val range = filter.properties.firstOrNull() as? FilterProperty.RangeProperty
                    if (range != null) {
                        result.add(
                            OneRangeViewItem(
                                title = filter.displayName,
                                property = range,
                                units = filter.measure,
                                disabled = filter.disabled,
                            )
                        )
                    }
                }

                // Выбор одного или нескольких значений: заголовок со списком выбранных
                Filter.Type.ONE_OF_MANY,
                Filter.Type.MANY_OF_SET -> {
                    // Joins the display names of the selected SetProperty entries, then cuts at
                    // the last comma. For example, Red and Blue selected build "Red, Blue, ", and
                    // the cut leaves "Red, Blue".
                    val selected = buildString {
                        append(String.emptyString())
                        filter.properties.forEach {
                            if (it is FilterProperty.SetProperty && it.selected)
                                append("${it.displayName}, ")
                        }
                    }.let { if (it.endsWith(", ")) it.substring(0, it.lastIndexOf(",")) else it }
                    result.add(
                        SelectableTitleViewItem(
                            title = filter.displayName,
                            subTitle = selected,
                            item = FilterItem(filter),
                            disabled = filter.disabled,
                        )
                    )
                }

                // Да/Нет — показываем как переключатель
                Filter.Type.YES_NO -> {
                    // The switch state comes from the first SetProperty whose value equals the
                    // string form of true.boolToInt(); if there is no such property, the filter is
                    // not shown.
                    val yesProp = filter.properties.firstOrNull {
                        (it as? FilterProperty.SetProperty)?.value == true.boolToInt().toString()
                    }
                    if (yesProp != null) {
                        result.add(
                            SwitchInfoViewItem(
                                title = filter.displayName,
                                isChecked = yesProp.selected,
                                item = FilterItem(filter),
                                disabled = filter.disabled,
                            )
                        )
                    }
                }

                // Остальные типы не отображаются
                else -> {}
            }

            // Добавляем свойства вложенных фильтров
            filter.subFilters?.forEach { subFilter ->
                result.addAll(buildPropertyItems(subFilter.id))
            }
        }

        return result
    }

    /**
     * Разворачивает свойства фильтра с заданным id.
     */
    private fun buildPropertyItems(filterId: String): List<DiffItem> {
        // Looks across all groups at once, so the id is matched against the whole flattened list.
        val allFilters = shopFilters
            ?.flatMap { it.filters }
            ?: return emptyList()

        // These returns happen before the assignment to properties, so a missing filter, or one
        // with no properties, leaves the previous value in place.
        val filter = allFilters.findFilterById(filterId) ?: return emptyList()
        if (filter.properties.isEmpty()) return emptyList()

        val result = mutableListOf<DiffItem>()

        // Non-SetProperty entries are skipped. Filter types other than the two choice types
        // produce no rows but still reach the properties assignment.
        filter.properties.forEach { property ->
            if (property !is FilterProperty.SetProperty) return@forEach
            when (filter.type) {
                Filter.Type.ONE_OF_MANY -> result.add(
                    RadioViewItem(
                        title = property.displayName,
                        isChecked = property.selected,
                        item = FilterPropertyItem(property),
                        disabled = property.disabled,
                    )
                )
                Filter.Type.MANY_OF_SET -> result.add(
                    CheckViewItem(
                        title = property.displayName,
                        isChecked = property.selected,
                        disabled = property.disabled,
                        item = FilterPropertyItem(property),
                    )
                )
                else -> {}
            }
        }
        properties = filter.properties

        return result
    }

    // Checks each top-level filter and then its direct sub-filters, returning the first match;
    // filters nested deeper are never reached.
    private fun List<Filter>.findFilterById(id: String): Filter? {
        for (filter in this) {
            if (filter.id == id) return filter
            filter.subFilters?.forEach { if (it.id == id) return it }
        }
        return null
    }

    fun rebuildItems() {
        val items = mutableListOf<DiffItem>()
        // A local copy, so the value stays the same through the null check and the call below.
        val currentId = selectedFilterId

        // In the selected view no group titles are added, only that filter's option rows.
        if (currentId != null) {
            items.addAll(buildPropertyItems(currentId))
        } else {
            shopFilters?.forEach { shopFilter ->
                items += TextItem(shopFilter.group)
                items.addAll(buildFilterItems(shopFilter.filters))
            }
        }

        // Passes a list built fresh on every call; nothing from the previous list is reused here.
        setItems(items)
    }
}
