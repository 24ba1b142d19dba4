/*
 * Turns deep links and section links into catalog filter state, shows an address confirmation
 * prompt no more than once per 24 hours, and keeps basket setup info in step with the basket and
 * the time from the app cache. The constructor starts the time and basket collectors and runs the
 * prompt check. parseDeeplink and translitSection both do the same steps: load the filters for a
 * category, mark the selected properties by parsing the link (the filter objects are changed in
 * place), load again with that selection, count the selected properties and publish the result
 * through filterData. Prompt button presses go out as one-shot CatalogLoadState values through a
 * channel, and the same presses are sent to analytics.
 */
package ru.renrevo.app.ui.catalog.grid

import app.analytics.AnalyticsTracker
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.CatalogApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import java.net.URLDecoder
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.deepCopy
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.utils.enums.AnalyticParameters
import ru.renrevo.app.widgets.compose.basketsetupblock.toSetupInfo
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoState
import ru.renrevo.common.extensions.plusHoursToEpochMillis
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.extensions.toEpochMillis
import ru.renrevo.core.model.catalog.CatalogFiltersResponse
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.helper.CatalogTextsResponse
import ru.renrevo.core.model.product.ProductSort

class CatalogGridContainerViewModel @Inject constructor(
    val basketRepository: BasketApi,
    val catalogRepository: CatalogApi,
    private val errorHandler: ErrorHandler,
    private val application: Application,
    val helperRepository: AppCache,
    private val formattingService: DateFormatter,
    private val sharedPreferences: SharedPreferences,
    private val analytic: AnalyticsTracker
) : DisposableViewModel() {

    /**
     * Starts as the default filter data. parseDeeplink and translitSection replace the whole value
     * when they finish, and a failure in translitSection resets it to the default.
     */
    val filterData = MutableLiveData(ProductFilterData.createDefault())

    /**
     * Read from the cached strings each time it is accessed, so it is null until those strings are
     * loaded.
     */
    val catalogTexts: CatalogTextsResponse?
        get() = helperRepository.observeStrings().value?.catalog

    /**
     * Holds the address prompt's visibility and button labels. It stays hidden unless
     * checkShowInfoAddress finds the throttle deadline has passed.
     */
    private val _state = MutableStateFlow(ApproveAddressUi(isShow = false))
    val state = _state.asStateFlow()

    /**
     * Made with the default capacity (rendezvous), so send in onAction suspends until a collector
     * takes the value. With receiveAsFlow, each value goes to only one collector.
     */
    private val _eventFlow = Channel<CatalogLoadState>()
    val eventFlow = _eventFlow.receiveAsFlow()

    private val _basketSetupState = MutableStateFlow(BasketSetupInfoState())
    val basketSetupState = _basketSetupState.asStateFlow()

    /**
     * Starts at the device clock and is overwritten by each non-null time from
     * helperRepository.observeTime. It is used for the basket setup info and the prompt throttle.
     */
    val dateNow = MutableStateFlow(LocalDateTime.now())

    /**
     * checkShowInfoAddress reads dateNow once, here at construction, so it compares against
     * whatever dateNow holds at that moment.
     */
    init {
        updateDateNow()
        initBasketSetup()
        checkShowInfoAddress()
    }

    //region Basket setup
    private fun initBasketSetup() {
        // Runs for the ViewModel's lifetime. Setup info is rebuilt only when the basket emits,
        // using the dateNow of that moment, so a change in dateNow alone does not rebuild it.
        viewModelScope.launch {
            basketRepository.basketStateFlow().collect { basket ->
                val setupInfo = toSetupInfo(basket, dateNow.value)
                _basketSetupState.update { setupInfo }
            }
        }
    }
    //endregion

    private fun updateDateNow() {
        // The error callback has an empty body, so a failure in the time collector goes to
        // errorHandler's handler and nothing else reacts to it.
        ErrorCallback { }.also { onError ->
            viewModelScope.launch(errorHandler.exceptionHandler { onError.handler(it) }) {
                // A null time is skipped, so dateNow keeps its last value.
                helperRepository.observeTime().collect { dateNow.value = it ?: return@collect }
            }
        }
    }

    private fun checkShowInfoAddress() {
        // The stored value is an epoch-millis deadline. With the default of -1, when nothing has
        // been stored yet, the check passes against any real current time, so the prompt is shown.
        if (sharedPreferences.getLong("WHEN_CAN_I_SHOW_INFO_APPROVE_ADDRESS", -1L) < dateNow.value.toEpochMillis()) {
            viewModelScope.launch {
                // The button labels depend on whether the basket has a shop set. onAction checks
                // the same condition to decide what each button sends.
                basketRepository.basketStateFlow().value?.shop?.let {
                    _state.update {
                        it.copy(isShow = true, nameFirstBtn = "Изменить", nameSecondBtn = "Все верно")
                    }
                } ?: run {
                    _state.update {
                        it.copy(isShow = true, nameFirstBtn = "Не сейчас", nameSecondBtn = "Выбрать")
                    }
                }
            }
        }
    }

    // Marks properties as selected from link segments like "[id]=value", "[id][from]=1" or "[id]=1".
    private fun applySegmentFilters(filters: List<Filter>, stringDeepLink: String): List<Filter> {
        var stringDeepLink1 = stringDeepLink

        // Splitting on "filters" and cutting each segment at "&" leaves one filter per segment. For example
        // "filters[5]=red&filters[7][from]=10" gives "", "[5]=red" and "[7][from]=10".
        stringDeepLink1.split("filters").map { it.substringBefore("&") }.forEach {
            filters.forEach { filter ->

                if (it.contains("[${filter.id}]")) {
                    when (filter.type) {
                        Filter.Type.MANY_OF_SET, Filter.Type.ONE_OF_MANY -> {
                            filter.properties.forEach { filterProperty ->
                                if (it.contains("[${filter.id}]")) {
                                    if (it.contains("]=")) {
                                        // Takes the text after the first "]=", so "[5]=red" gives
                                        // "red". It is compared with each set property's value,
                                        // and a matching property is marked selected.
                                        val findValue = it.split("]=")[1]

                                        when (filterProperty) {
                                            is FilterProperty.SetProperty -> {
                                                if (filterProperty.value == findValue) {
                                                    filterProperty.selected = true
                                                }
                                            }
                                            else -> Unit
                                        }
                                    }
                                }
                            }
                        }

                        Filter.Type.RANGE, Filter.Type.ONE_WAY_RANGE -> {
                            // Only the first property is used, and only if it is a RangeProperty.
                            // This path sets the bounds but never the selected flag.
                            val rangeProperty = (filter.properties.firstOrNull() as? FilterProperty.RangeProperty)

                            if (rangeProperty != null) {
                                if (it.contains("[from]=")) {
                                    // "[7][from]=10" gives "10", which becomes 10.0f. Text that is
                                    // not a number leaves the bound unchanged.
                                    val currentFrom = it.split("[from]=")[1]
                                    currentFrom.toFloatOrNull()?.let {
                                        rangeProperty.currentMin = it
                                    }
                                }
                                if (it.contains("[to]=")) {
                                    val currentTo = it.split("[to]=")[1]
                                    currentTo.toFloatOrNull()?.let {
                                        rangeProperty.currentMax = it
                                    }
                                }
                            }
                        }

                        Filter.Type.YES_NO -> {
                            // Handled only when the filter has exactly two properties. A segment
                            // containing "]=1" selects the set property whose value is "1".
                            if (filter.properties.size == 2) {
                                if (it.contains("[${filter.id}]")) {
                                    if (it.contains("]=1")) {
                                        filter.properties.forEach { filterProperty ->
                                            when (filterProperty) {
                                                is FilterProperty.SetProperty -> {
                                                    if (filterProperty.value == "1") {
                                                        filterProperty.selected = true
                                                    }
                                                }

                                                else -> Unit
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
        // The list passed in is returned with its filter objects changed in place.
        return filters
    }

    // Marks properties as selected from a query like "id[key]=value&id[from]=1&id[to]=2&id=value".
    private fun applyQueryFilters(filters: List<Filter>, stringDeepLink: String): List<Filter> {
        // Uses the text after the last "filters=", or the whole string if there is none. The added
        // "&" makes the first pair look like the others: "filters=5[0]=red&7[from]=10" becomes
        // "&5[0]=red&7[from]=10".
        stringDeepLink.split("filters=").lastOrNull()?.let {
            val filtersQuery = "&$it"
            filters.forEach { filter ->

                if (filtersQuery.contains(filter.id.toString())) {
                    when (filter.type) {
                        Filter.Type.MANY_OF_SET -> {
                            filter.properties.forEach { filterProperty ->
                                if (filtersQuery.contains("&${filter.id}")) {
                                    filtersQuery.split("&").forEach {
                                        if (it.startsWith(filter.id + "[")) {
                                            // Removes "id[" and then takes the text after "]=".
                                            // "5[0]=red" gives "0]=red" and then "red", so the key
                                            // inside the brackets is ignored.
                                            val findValue = it.split(filter.id + "[")[1].split("]=")[1]
                                            when (filterProperty) {
                                                is FilterProperty.SetProperty -> {
                                                    if (filterProperty.value == findValue) {
                                                        filterProperty.selected = true
                                                    }
                                                }
                                                else -> Unit
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        Filter.Type.RANGE, Filter.Type.ONE_WAY_RANGE -> {
                            val rangeProperty = (filter.properties.firstOrNull() as? FilterProperty.RangeProperty)
                            rangeProperty?.let {
                                if (filtersQuery.contains("&${filter.id}[from]=")) {
                                    // A from value is read whether or not another pair follows
                                    // it. "&7[from]=10&7[to]=20" gives "10&7[to]=20", then 10.
                                    val currentFrom = filtersQuery.split("&${filter.id}[from]=")[1]
                                    if (currentFrom.contains("&")) {
                                        currentFrom.split("&").firstOrNull()?.toFloatOrNull()?.let {
                                            rangeProperty.currentMin = it
                                            // Only a valid from bound marks the range as selected.
                                            // A to bound alone sets currentMax but leaves the
                                            // range unselected.
                                            rangeProperty.selected = true
                                        }
                                    } else {
                                        currentFrom.toFloatOrNull()?.let {
                                            rangeProperty.currentMin = it
                                            rangeProperty.selected = true
                                        }
                                    }
                                }
                                if (filtersQuery.contains("&${filter.id}[to]=")) {
                                    // "&7[to]=20" gives "20". Anything after a later "&" is cut
                                    // off below before the number is read.
                                    val currentTo = filtersQuery.split("&${filter.id}[to]=")[1]
                                    if (currentTo.contains("&")) {
                                        currentTo.split("&").firstOrNull()?.toFloatOrNull()?.let {
                                            rangeProperty.currentMax = it
                                        }
                                    } else {
                                        currentTo.toFloatOrNull()?.let {
                                            rangeProperty.currentMax = it
                                        }
                                    }
                                }
                            }
                        }

                        Filter.Type.ONE_OF_MANY -> {
                            filtersQuery.split("&").forEach {
                                // Single-choice filters come as plain "id=value" pairs. "5=red"
                                // gives "red", which selects the set property with that value.
                                if (it.startsWith(filter.id + "=")) {
                                    val findValue = it.split(filter.id + "=")[1]
                                    filter.properties.forEach { filterProperty ->
                                        when (filterProperty) {
                                            is FilterProperty.SetProperty -> {
                                                if (filterProperty.value == findValue) {
                                                    filterProperty.selected = true
                                                }
                                            }
                                            else -> Unit
                                        }
                                    }
                                }
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }

        return filters
    }

    private fun runPrimaryAction() {
        analytic.trackMenuOpen()
    }

    private fun runSecondaryAction() {
        analytic.trackMenuClose()
    }

    /**
     * Drops a load state that was sent but not collected yet, so it is not acted on later.
     */
    fun clearCatalogLoadState() {
        // tryReceive succeeds only while a value is ready. With this channel's capacity, that
        // means a sender in onAction is suspended, so the loop releases every such sender and
        // drops its value.
        while (_eventFlow.tryReceive().isSuccess) Unit
    }

    fun dismissAddressInfo() {
        // If the prompt is already hidden, the stored deadline is left unchanged.
        if (_state.value.isShow) {
            _state.update {
                it.copy(isShow = false)
            }

            // The address info is shown again no earlier than 24 hours later
            sharedPreferences.putValue("WHEN_CAN_I_SHOW_INFO_APPROVE_ADDRESS", dateNow.value.plusHoursToEpochMillis(24))
        }
    }

    /**
     * What each button sends depends on whether a shop is set. The first button sends Idle with a
     * shop and Loaded without one, and the second button does the reverse. The first button tracks
     * a menu close and the second a menu open. The prompt itself is not hidden here.
     */
    fun onAction(it: ApproveAddressEvent) {
        viewModelScope.launch {

            when (it) {
                ApproveAddressEvent.OnClickFirstBtn -> {
                    basketRepository.basketStateFlow().value?.shop?.let {
                        _eventFlow.send(CatalogLoadState.Idle)
                    } ?: _eventFlow.send(CatalogLoadState.Loaded)

                    runSecondaryAction()
                }

                ApproveAddressEvent.OnClickSecondBtn -> {
                    basketRepository.basketStateFlow().value?.shop?.let {
                        _eventFlow.send(CatalogLoadState.Loaded)
                    } ?: _eventFlow.send(CatalogLoadState.Idle)
                    runPrimaryAction()
                }
            }
        }
    }

    fun parseDeeplink(deepLink: String, categoryId: Int?) {
        ErrorCallback { }.also { onError ->
            viewModelScope.launch(errorHandler.exceptionHandler { onError.handler(it) }) {

                // Without a category the call does nothing, and filterData keeps its previous
                // value.
                categoryId ?: return@launch

                var sort = ProductSort.POPULAR

                // Any ProductSort name found anywhere in the link, ignoring case, is taken as the
                // sort. Later entries win over earlier ones, and if the link has no "sort=" the
                // sort stays POPULAR.
                if (deepLink.contains("sort=")) {
                    ProductSort.entries.forEach {
                        if (deepLink.contains(it.name, ignoreCase = true)) {
                            sort = it
                        }
                    }
                }

                // The first load, sent with no filters, gives the filters available for the
                // category. They are then marked as selected from the link.
                val filterWrapperResponse = catalogRepository.loadCatalogFilters(
                    categoryId = categoryId,
                    gridId = null,
                    filters = listOf(),
                    callback = onError
                )

                // map builds a new list, but it holds the same filter objects, so the response's
                // own filters are the ones marked.
                val newFilters = applySegmentFilters(filterWrapperResponse.filters.map { it }, deepLink)

                // The second load sends the marked filters, and this response is the one counted
                // and published.
                val filterWrapperResponseSetup = catalogRepository.loadCatalogFilters(
                    categoryId = categoryId,
                    gridId = null,
                    filters = newFilters,
                    callback = onError
                )
                // Counts every selected property across all filters in the second response. For
                // example, two selected colours and one selected range give 3.
                var qty = 0

                filterWrapperResponseSetup.filters.forEach { filter ->
                    filter.properties.forEach { property ->
                        if (property.selected) {
                            qty++
                        }
                    }
                }

                filterData.value = ProductFilterData(
                    sort = sort,
                    filters = filterWrapperResponseSetup.filters.map { it },
                    includeSubDirectory = true,
                    availableToday = null,
                    onlyNew = null,
                    productListMainScreen = null,
                    countSelectedFilters = qty,
                    categoryId = categoryId,
                    shortened = null
                )
            }
        }
    }

    fun translitSection(translit: String) {
        ErrorCallback { }.also { onError ->
            viewModelScope.launch(errorHandler.exceptionHandler {
                onError.handler(it)
                filterData.value = ProductFilterData.createDefault()
            }) {

                var translitResult = translit

                var sort = ProductSort.POPULAR

                var filterStr: String? = null

                // Splits the link into a section path and a filter string. "myaso?filters=5=red"
                // gives the path "myaso" and "filters=5=red". Without "filters=",
                // "myaso?sort=price" gives just "myaso".
                if (translitResult.contains("filters=")) {
                    filterStr = "filters=" + translitResult.split("filters=")[1]

                    translitResult = if (translitResult.split("filters=")[0].contains("?")) {
                        (translitResult.split("filters=")[0].split("?")[0])
                    } else {
                        translitResult.split("filters=")[0]
                    }
                } else {
                    translitResult = if (translitResult.contains("?")) {
                        translitResult.split("?")[0]
                    } else {
                        translitResult
                    }
                }

                filterStr?.let {
                    // Decode until the string no longer changes, the link may be encoded several times
                    var decode = it
                    var decodePrevious: String
                    do {
                        // The loop stops when one more decode changes nothing, for example "%2533"
                        // becomes "%33", then "3", then "3" again. A malformed escape makes
                        // URLDecoder throw, which ends in the handler above.
                        decodePrevious = decode.deepCopy<String>() ?: decode
                        decode = URLDecoder.decode(decode, "utf-8")
                    } while (decode != decodePrevious)

                    filterStr = decode
                }

                // Unlike parseDeeplink, this needs the exact text "sort=" followed by the name
                // (case ignored), and it searches the original link, not the trimmed path.
                if (translit.contains("sort=")) {
                    ProductSort.entries.forEach {
                        if (translit.contains("sort=" + it.name, ignoreCase = true)) {
                            sort = it
                        }
                    }
                }

                // The section id can be null, and it is then passed on as a null category.
                val sectionId = catalogRepository.getSectionIdByTranslit(translitResult, callback = onError)?.sectionId

                val filterWrapperResponse = catalogRepository.loadCatalogFilters(
                    categoryId = sectionId,
                    gridId = null,
                    filters = listOf(),
                    callback = onError
                )

                var filterWrapperResponseSetup: CatalogFiltersResponse? = null
                var qty = 0

                // The decoded filter string is parsed as a query, and a second load sends the
                // marked filters.
                filterStr?.let {
                    val newFilters = applyQueryFilters(
                        filterWrapperResponse?.filters?.map { it } ?: emptyList(),
                        filterStr ?: ""
                    )
                    filterWrapperResponseSetup = catalogRepository.loadCatalogFilters(
                        categoryId = sectionId,
                        gridId = null,
                        filters = newFilters,
                        callback = onError
                    )

                    filterWrapperResponseSetup?.filters?.forEach { filter ->
                        filter.properties.forEach { property ->
                            if (property.selected) {
                                qty++
                            }
                        }
                    }
                } ?: run {
                    // Without a filter string, a sort other than POPULAR counts as one selected
                    // filter. With a filter string, the sort is not counted.
                    if (sort != ProductSort.POPULAR) {
                        qty++
                    }
                }

                // Uses the filters from the second load if it returned any, otherwise those from
                // the first load.
                filterData.value = ProductFilterData(
                    sort = sort,
                    filters = if (filterWrapperResponseSetup?.filters == null) {
                        filterWrapperResponse.filters
                    } else {
                        filterWrapperResponseSetup?.filters?.map { it }
                    },
                    includeSubDirectory = true,
                    availableToday = null,
                    onlyNew = null,
                    productListMainScreen = null,
                    countSelectedFilters = qty,
                    categoryId = sectionId,
                    shortened = null
                )
            }
        }
    }

    fun trackCategory(categoryId: Int) {
        // Categories 1 and 2 are tracked by name, and any other id is tracked with an empty name.
        when (categoryId) {
            1 -> analytic.trackSection(AnalyticParameters.Meat.displayName)
            2 -> analytic.trackSection(AnalyticParameters.Rest.displayName)
            else -> analytic.trackSection("")
        }
    }
}
