/*
 * Loads the filters and product count for a category or grid from CatalogApi and keeps them in
 * catalogState. It then turns them into a flat list of DiffItem rows in filterItems for a filter
 * bottom sheet. loadFilters is the only path here that fetches data. After each success it stores
 * the product count, sets the result message in messageState, recounts the selected properties and
 * rebuilds the rows, in that order. The chosen sort lives in sortOrder and is read when rows are
 * built, when ProductFilterData is assembled and when filter analytics are sent. Only one load
 * runs at a time, and later loads wait before requesting, so quick successive changes end in a
 * single request.
 */
package ru.renrevo.app.ui.catalog.newfilter

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.adapter.DiffItem
import app.analytics.AnalyticsTracker
import app.api.CatalogApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import app.res.AppResources
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.CatalogFilter
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.filter.toDisplayValue
import ru.renrevo.core.model.product.ProductSort

class CatalogFilterModel @Inject constructor(

    private val application: Application,
    private val catalogRepository: CatalogApi,
    private val errorHandler: ErrorHandler,
    private val analytic: AnalyticsTracker
) : DisposableViewModel() {

    /**
     * The latest load coroutine; loadFilters cancels it before starting another, so an older
     * response can never overwrite a newer one.
     */
    private var loadJob: Job? = null

    /**
     * Holds the product count from the last successful load; updateMessage reads it to choose
     * between the found and not-found messages.
     */
    private val appliedFilterCount: MutableState<Int> = mutableStateOf(0)

    /**
     * Total of selected properties across all filters, recomputed after each load and passed on as
     * countSelectedFilters.
     */
    val checkedPropertyCount = mutableStateOf(0)

    val scrollToFilter: MutableLiveData<Pair<ProductFilterBottomSheet.ScrollVertical, Pair<Filter?, Boolean?>>> =
        MutableLiveData(Pair(ProductFilterBottomSheet.ScrollVertical.UP, Pair(null, null)))

    /**
     * Starts as LOADING with no text and returns to LOADING at the start of every load, until
     * updateMessage or the failure handler replaces it.
     */
    val messageState = MutableStateFlow<Data<String?>>(Data(DataState.LOADING))

    /**
     * Starts as LOADING with an empty CatalogFilter, so readers see a non-null filter container
     * before the first load.
     */
    val catalogState = MutableLiveData<Data<CatalogFilter>>(Data(DataState.LOADING, CatalogFilter()))

    val filterItems: MutableLiveData<List<DiffItem>> = MutableLiveData()

    val sortOrder: MutableState<ProductSort> = mutableStateOf(ProductSort.POPULAR)

    /**
     * Reloads only when the current data already has a filter with the same id, and uses the
     * delayed path (isStart false), so repeated edits collapse into one request.
     */
    fun refreshIfFilterExists(newFilter: Filter, categoryId: Int?, gridId: Int?) {
        if (catalogState.value?.data?.filters?.findLast { it.id == newFilter.id } != null) {
            loadFilters(categoryId, gridId, false)
        }
    }

    /**
     * The three DiffItem shapes below are header, sort options and then one block per filter;
     * showAllItems expands only the filter whose id equals filterId.
     */
    fun buildFilterItems(filterId: String? = null, showAllItems: Boolean = false) {
        // Observers first receive an empty list and then the rebuilt one.
        filterItems.value = listOf()
        val items = mutableListOf<DiffItem>()

        // The header row is added once, just before the first sort option.
        ProductSort.values().forEachIndexed { index, sort ->
            if (index == 0) {
                items.add(
                    HeaderSortViewItem(
                        application.getString(AppResources.sortTitle),
                        16
                    )
                )
            }
            // The option counts as checked when its localized title matches the current sort's
            // title.
            val isChecked = sortOrder.value.localizedTitle == sort.localizedTitle
            items.add(FilterItemSortBottomSheet(sort, isChecked))
        }

        val filters = catalogState.value?.data?.filters
        // Both null and empty filter lists show a loading row; the forEach below then adds
        // nothing.
        if (filters == null || filters.isEmpty()) {
            items.add(FilterLoadingItem())
        }
        catalogState.value?.data?.filters?.forEach { filter ->
            when (filter.type) {
                Filter.Type.ONE_OF_MANY -> {
                    // True only for the expanded filter; then every property is listed instead of
                    // the collapsed subset.
                    val showOptimized = filterId == filter.id && showAllItems
                    items.add(FilterItemHeaderBottomSheet(filter, showOptimized))

                    // Collapsed filters show every selected property plus the first properties up to the limit
                    var countOfUnselectedProperties = 0
                    // The counter counts every SetProperty in sorted order, selected ones
                    // included. With a limit of 3, two selected properties and five unselected
                    // ones, rows 1–3 are shown and the rest are hidden. If selected properties
                    // alone exceed the limit, no unselected one is shown.
                    filter.properties.sortedWith(PropertyComparator()).forEach { property ->
                        if (property is FilterProperty.SetProperty) {
                            countOfUnselectedProperties++
                            if (property.selected)
                                items.add(
                                    FilterItemPropertiesRadioBottomSheet(
                                        filter,
                                        property,
                                        showOptimized
                                    )
                                )
                            else {
                                if (showOptimized)
                                    items.add(
                                        FilterItemPropertiesRadioBottomSheet(
                                            filter,
                                            property,
                                            showOptimized
                                        )
                                    )
                                else {
                                    if (countOfUnselectedProperties <= filterCountLimit) {
                                        items.add(
                                            FilterItemPropertiesRadioBottomSheet(
                                                filter,
                                                property,
                                                showOptimized
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Same collapsing rule as above, but with check rows, and every property counts
                // toward the limit whatever its kind.
                Filter.Type.MANY_OF_SET -> {
                    val showOptimized = filterId == filter.id && showAllItems
                    items.add(FilterItemHeaderBottomSheet(filter, showOptimized))

                    var countOfUnselectedProperties = 0
                    filter.properties.sortedWith(SetPropertyComparator()).forEach { property ->
                        countOfUnselectedProperties++
                        if (property.selected)
                            items.add(
                                FilterItemPropertiesCheckBottomSheet(
                                    filter,
                                    property,
                                    showOptimized
                                )
                            )
                        else {
                            if (showOptimized)
                                items.add(
                                    FilterItemPropertiesCheckBottomSheet(
                                        filter,
                                        property,
                                        showOptimized
                                    )
                                )
                            else {
                                if (countOfUnselectedProperties <= filterCountLimit) {
                                    items.add(
                                        FilterItemPropertiesCheckBottomSheet(
                                            filter,
                                            property,
                                            showOptimized
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // If the first property is missing or is not a RangeProperty, the filter gets no
                // rows at all, not even a header.
                Filter.Type.RANGE -> {
                    val property = filter.properties.firstOrNull()
                    if (property != null) {
                        (property as? FilterProperty.RangeProperty)?.let { rangeProperty ->
                            val isOneElement = rangeProperty.min == rangeProperty.max
                            items.add(
                                FilterItemHeaderBottomSheet(
                                    filter,
                                    null,
                                    !isOneElement
                                )
                            )
                            items.add(FilterItemPropertiesRangeBottomSheet(filter, rangeProperty))
                        }
                    }
                }
                Filter.Type.YES_NO -> {
                    val property = filter.properties.firstOrNull()
                    // The header's third argument mirrors the property's enabled state, and only
                    // the first property is turned into a switch row.
                    if (property != null) {
                        items.add(
                            FilterItemHeaderBottomSheet(
                                filter,
                                null,
                                !property.disabled
                            )
                        )
                        items.add(FilterItemPropertiesSwitchBottomSheet(filter, property))
                    }
                }
                // Built like RANGE, but with a single-bound range row.
                Filter.Type.ONE_WAY_RANGE -> {
                    val property = filter.properties.firstOrNull()
                    if (property != null) {
                        (property as? FilterProperty.RangeProperty)?.let { rangeProperty ->
                            val isOneElement = rangeProperty.min == rangeProperty.max
                            items.add(
                                FilterItemHeaderBottomSheet(
                                    filter,
                                    null,
                                    !isOneElement
                                )
                            )
                            items.add(
                                FilterItemPropertiesSoloRangeBottomSheet(
                                    filter,
                                    rangeProperty
                                )
                            )
                        }
                    }
                }
                else -> {}
            }
        }
        filterItems.value = items
    }

    /**
     * With no catalog data a default ProductFilterData is returned. Otherwise the sort comes from
     * sortOrder, not from the loaded CatalogFilter's sort field, and subdirectories are always
     * included.
     */
    fun buildProductFilterData(): ProductFilterData? {
        return if (catalogState.value?.data == null)
            ProductFilterData.createDefault()
        else catalogState.value?.data?.let { catalogFilter ->
            ProductFilterData(
                sortOrder.value,
                catalogFilter.filters,
                includeSubDirectory = true,
                availableToday = null,
                onlyNew = null,
                productListMainScreen = null,
                countSelectedFilters = checkedPropertyCount.value,
                shortened = null
            )
        }
    }

    /**
     * Counts selected properties of every type across all filters; with no data the count becomes
     * 0.
     */
    private fun updateCheckedCount() {
        var count = 0
        val filters = catalogState.value?.data?.filters
        filters?.forEach { filter ->
            filter.properties.forEach { property ->
                if (property.selected) count++
            }
        }
        checkedPropertyCount.value = count
    }

    /**
     * A positive product count yields SUCCESS with a pluralized "found" text built from the
     * formatted number. Zero or a negative count yields ERROR with the not-found text.
     */
    private fun updateMessage() {
        var dataState = DataState.SUCCESS
        val message: String? = if (appliedFilterCount.value > 0) {
            val count = appliedFilterCount.value
            val productWord = pluralForm(
                count,
                application.getString(AppResources.productOne),
                application.getString(AppResources.productFew),
                application.getString(AppResources.productMany)
            )
            application.getString(
                AppResources.productsFoundFormat,
                count.formatInt(),
                productWord
            )
        } else {
            dataState = DataState.ERROR
            application.getString(AppResources.productsNotFound)
        }
        messageState.value = Data(dataState, message)
    }

    /**
     * The sort is reset and catalogState is replaced before loading. The launched coroutine
     * therefore reads currentFilters from this new state, not from the previous filter list.
     */
    fun resetAndLoad(categoryId: Int?, gridId: Int?) {
        sortOrder.value = ProductSort.POPULAR
        catalogState.value = Data(DataState.LOADING)
        loadFilters(categoryId, gridId, true)
    }

    fun trackFilterAnalytics(nameCatalogForAnalytic: String?, ) {
        // The category falls back to "None" when no name is given, and the sort is sent as the
        // ProductSort value itself.
        val categoryProperties = mutableListOf<Pair<String, Any>>(
            Pair("category", nameCatalogForAnalytic ?: "None"),
            Pair("sort", sortOrder.value)
        )

        catalogState.value?.data?.filters?.forEach { filter ->
            val properties = mutableListOf<String>()

            // Properties whose display value is null are skipped.
            filter.properties.forEach { p ->
                p.toDisplayValue()?.let { properties.add(it) }
            }

            // Filters with nothing to display are left out. Values are sorted so the same
            // selection always produces the same list.
            if (properties.isNotEmpty())
                categoryProperties.add(Pair(filter.displayName, properties.sortedBy { it }))
        }

        analytic.trackFilters(categoryProperties)
    }

    fun loadFilters(
        categoryId: Int?,
        gridId: Int?,
        isStart: Boolean
    ) {
        // Cancelling here also cancels a pending delay, so with several calls in quick succession
        // only the last one reaches the repository.
        loadJob?.cancel()
        // A no-op callback shared by the repository call and the failure handler.
        val onError = ErrorCallback { }

        loadJob = viewModelScope.launch(
            errorHandler.exceptionHandler { failure ->
                catalogState.value = Data(DataState.ERROR)
                messageState.value = Data(DataState.ERROR)
                onError.handler(failure)
            }
        ) {
            // Captured before the optional reset and delay, so the repository receives the filter
            // list as it was when the coroutine started.
            val currentFilters = catalogState.value?.data?.filters ?: listOf()

            // The first load shows LOADING at once. Later loads keep the old data visible and wait
            // 1500 ms, so rapid changes are debounced through the cancel above.
            if (isStart)
                catalogState.value = Data(DataState.LOADING)
            else
                delay(1500)

            messageState.value = Data(DataState.LOADING)

            val filter = catalogRepository.loadCatalogFilters(
                categoryId,
                gridId,
                currentFilters,
                onError
            )
            val filterProperties = filter.filters
            val totalCount = filter.productCount

            // Local sort from the state as it stands now (after any reset), defaulting to POPULAR;
            // it shadows the sortOrder property.
            val sortOrder = catalogState.value?.data?.sort ?: ProductSort.POPULAR

            catalogState.value = Data(
                state = DataState.SUCCESS,
                data = CatalogFilter(
                    sort = sortOrder,
                    productCount = totalCount,
                    filters = filterProperties
                )
            )
            // Must precede updateMessage, which reads it. The next two calls read the catalogState
            // just written, so they must follow that assignment.
            appliedFilterCount.value = filter.productCount
            updateMessage()
            updateCheckedCount()
            buildFilterItems()
        }
    }

    /**
     * Orders selected properties before unselected ones, because !selected gives false for them
     * and false compares lower than true. sortedWith is stable, so the original order is kept
     * within each group.
     */
    private class PropertyComparator : Comparator<FilterProperty> {
        override fun compare(value1: FilterProperty?, value2: FilterProperty?): Int {
            return compareValues(!value1!!.selected, !value2!!.selected)
        }
    }

    /**
     * Same ordering rule, used for MANY_OF_SET filters.
     */
    private class SetPropertyComparator : Comparator<FilterProperty> {
        override fun compare(value1: FilterProperty?, value2: FilterProperty?): Int {
            return compareValues(!value1!!.selected, !value2!!.selected)
        }
    }
}
