/*
 * Drives the catalog search screen. requestResult starts a paged grid search for queries of three
 * or more characters; requestHistory shows past queries instead. Page results land in
 * productPageState, categories and promotions, and two collectors started in init re-run
 * handleTabState whenever that state or selectedTab changes. handleTabState picks a UiState from
 * the page state and the active tab, and setUiState rebuilds the items list and publishes it
 * through itemsData. Pager callbacks compare their query with currentQuery, so a search replaced
 * by a newer one cannot write state.
 */
package ru.renrevo.app.ui.catalog.grid.search

import app.analytics.AnalyticsTracker
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.PromotionsApi
import app.api.UserApi
import app.basket.findBasketItem
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.orderLog.PagingState
import ru.renrevo.app.utils.compose.ComposePager
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.catalog.CatalogGridSubSectionItem
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus
import ru.renrevo.core.model.search.CategoryGrid

/**
 * catalogRepository serves search, history and search logging, and promotionsRepository serves
 * favourite changes; the other repositories are only passed to the base class.
 */
class CatalogGridSearchViewModel @Inject constructor(
    private val errorHandler: ErrorHandler,
    val catalogRepository: CatalogApi,
    val promotionsRepository: PromotionsApi,
    application: Application,
    profileRepository: UserApi,
    basketRepository: BasketApi,
    favoritesRepository: FavoritesApi,
    orderRepository: OrdersApi,
    beamRepository: BeamApi,
    private val analytic: AnalyticsTracker,
    private val helperRepository: AppCache,
) : BaseProductListViewModel(
    app = application,
    profileRepository = profileRepository,
    basketRepository = basketRepository,
    orderRepository = orderRepository,
    favoritesRepository = favoritesRepository,
    beamRepository = beamRepository
) {
    /* ────────────────────── state ────────────────────── */
    private var pager: ComposePager<Int, Product>? = null
    /**
     * Holds the running search or history load; each new request cancels it before starting its
     * own.
     */
    private var searchJob: Job? = null
    /**
     * Last state published by setUiState. It starts at Idle, and the empty-result branches read it
     * so they do not replace idle or history content.
     */
    private val uiState = MutableStateFlow<UiState>(GridState.Idle)
    /**
     * Accumulated product pages of the current query; every write triggers handleTabState through
     * the collector in init.
     */
    private val productPageState =
        MutableStateFlow(PagingState<Product>())

    /**
     * Category sections; this list grows with each page of the same query and is cleared by
     * requestResult.
     */
    private val categories = mutableStateOf<List<CategoryGrid>>(emptyList())
    /**
     * Offers from the latest page response; every page replaces them rather than appending.
     */
    private val promotions = mutableStateOf<List<Promotion>>(emptyList())
    private val productsLoading = mutableStateOf(false)
    /**
     * Pair of the product total from paging and the offer count; for example, 45 products and 3
     * offers give (45, 3).
     */
    val resultCounts = mutableStateOf(0 to 0)
    /**
     * Query of the newest search; pager callbacks compare against it to drop results of older
     * searches.
     */
    private var currentQuery: String = ""
    /**
     * Query already reported as a successful search. requestResult sets it to null, so the next
     * result is reported exactly once.
     */
    private var trackedQuery: String? = null

    val selectedTab = MutableStateFlow(SelectTabSearch.Products)
    /**
     * Emitted by favourite toggles so the personal promotions section redraws after a status
     * changes in place.
     */
    val refreshSignal = MutableSharedFlow<Unit>()
    val progressVisible = MutableStateFlow(false)
    val contentReady = MutableStateFlow(false)

    /* ────────────────────── state ui ────────────────────── */
    init {
        // Two collectors let a tab switch and a page-state change each re-evaluate the screen with
        // the latest value of the other.
        viewModelScope.launch {
            selectedTab.collect { handleTabState(it, productPageState.value) }
        }
        viewModelScope.launch {
            productPageState.collect { handleTabState(selectedTab.value, it) }
        }
    }

    /**
     * Branch order matters: loading wins, then the tab-specific empty and result checks, and the
     * error branch is reached only if none of them matched. For example, on the Products tab with
     * an error, no products and no categories, the empty branch fails because the error is set, so
     * ErrorState is shown. With categories present, the result branch wins despite the error.
     */
    private fun handleTabState(selectedTab: SelectTabSearch, pageState: PagingState<Product>) {
        when {
            pageState.loading -> setUiState(UiState.LoadingState)

            // NoProducts if the result was valid but empty
            !pageState.loading && pageState.data.isEmpty() && categories.value.isEmpty()
                    && pageState.error == null && selectedTab == SelectTabSearch.Products -> {
                // When this runs again, for example after a tab switch, idle or history content
                // stays in place instead of an empty-result message.
                if (uiState.value == GridState.Idle || uiState.value is GridState.History) {
                    return
                }
                setUiState(GridState.ProductsEmpty)
            }

            // Success if products OR categories exist
            (pageState.data.isNotEmpty() || categories.value.isNotEmpty())
                    && selectedTab == SelectTabSearch.Products -> {
                setUiState(GridState.ProductsResult)
            }

            // NoPromotions if the result was valid but empty сontent
            !pageState.loading && promotions.value.isEmpty() && pageState.error == null
                    && selectedTab == SelectTabSearch.Promotions -> {
                if (uiState.value == GridState.Idle || uiState.value is GridState.History) {
                    return
                }
                setUiState(GridState.PromotionsEmpty)
            }

            // Success if promotion exist
            promotions.value.isNotEmpty()
                    && selectedTab == SelectTabSearch.Promotions -> {
                setUiState(GridState.PromotionsResult)
            }

            // Generic error only if nothing could be loaded
            pageState.error != null && pageState.data.isEmpty() ->
                setUiState(UiState.ErrorState(pageState.error))
        }
    }

    /**
     * Every branch except loading and error rebuilds items from scratch and republishes it.
     * Loading publishes a LOADING marker without touching items.
     */
    private fun setUiState(newState: UiState) {
        when (newState) {
            is UiState.LoadingState -> {
                uiState.value = newState
                itemsData.setValue(
                    Data(
                        state = DataState.LOADING
                    )
                )
            }

            GridState.Idle -> {
                progressVisible.value = false
                uiState.value = newState

                items.clear()

                items.addAll(listOf(ListHistoryItem(GridState.Idle)))

                itemsData.setValue(
                    Data(
                        state = DataState.SUCCESS,
                        data = items
                    )
                )
                contentReady.value = true
            }

            is GridState.History -> {
                // History replaces only the Idle state that requestHistory publishes first; if
                // another state was published in the meantime, the loaded history is dropped.
                if (uiState.value is GridState.Idle) {
                    progressVisible.value = false
                    uiState.value = newState

                    items.clear()

                    items.addAll(listOf(ListHistoryItem(newState)))

                    itemsData.setValue(
                        Data(
                            state = DataState.SUCCESS,
                            data = items
                        )
                    )
                    contentReady.value = true
                }
            }

            GridState.ProductsEmpty -> {
                progressVisible.value = true
                uiState.value = newState

                items.clear()

                // Reported as an unsuccessful search each time this branch runs, unlike the
                // once-per-query success report below.
                analytic.trackSearch(currentQuery, false)

                items.add(
                    SearchHistoryItem(
                        subTitle = app.getString(MainResourceIds.search_empty_title),
                        description = app.getString(MainResourceIds.search_empty_products),
                        icon = DrawableIds.ic_search_empty,
                        type = SelectTabSearch.Products,
                    )
                )

                itemsData.setValue(
                    Data(
                        state = DataState.SUCCESS,
                        data = items
                    )
                )
                contentReady.value = true
            }

            GridState.PromotionsEmpty -> {
                progressVisible.value = true
                uiState.value = newState

                items.clear()

                items.add(
                    SearchHistoryItem(
                        subTitle = app.getString(MainResourceIds.search_empty_title),
                        description = app.getString(MainResourceIds.search_empty_promotions),
                        icon = DrawableIds.ic_search_empty,
                        type = SelectTabSearch.Promotions,
                    )
                )

                itemsData.setValue(
                    Data(
                        state = DataState.SUCCESS,
                        data = items
                    )
                )
                contentReady.value = true
            }

            GridState.ProductsResult -> {
                progressVisible.value = true
                uiState.value = newState

                items.clear()

                // The category row always comes first, even with an empty category list, and
                // product rows follow it.
                items.add(
                    CatalogGridSectionsItem(
                        list = categories.value.map {
                            CatalogGridSubSectionItem(
                                id = it.id,
                                name = it.name
                            )
                        },
                        expandSubSections = productsLoading
                    )
                )

                // Tracked once per search, not again for appended pages or tab returns.
                if (trackedQuery != currentQuery) {
                    trackedQuery = currentQuery
                    analytic.trackSearch(currentQuery, true)
                }

                // Each product row takes its basket quantity: quantityPack first, then
                // quantityExt, then 0. For example, quantityPack null and quantityExt 5 give
                // quantity 5 with isSelected false.
                items.addAll(
                    productPageState.value.data.map {
                        val item = basket?.findBasketItem(it.id)
                        ProductItem(
                            product = it,
                            actionMode = ProductItem.ActionMode.BASKET_ADD,
                            quantity = item?.quantityPack ?: item?.quantityExt ?: 0,
                            isSelected = item?.quantityPack != null
                        )
                    }
                )

                itemsData.setValue(
                    Data(
                        state = DataState.SUCCESS,
                        data = items
                    )
                )
            }

            GridState.PromotionsResult -> {
                progressVisible.value = true
                uiState.value = newState

                items.clear()

                // A promotion whose isPersonal is null matches neither filter and is not shown.
                val personal = promotions.value.filter { it.isPersonal == true }
                val other = promotions.value.filter { it.isPersonal == false }

                // Only the personal section listens to refreshSignal; the other section gets a
                // fresh flow that nothing here emits on.
                items.add(PromotionsSearchItem(null, other, updateListFlow = MutableSharedFlow()))
                items.add(PromotionsSearchItem(personal, null, updateListFlow = refreshSignal))

                itemsData.setValue(
                    Data(
                        state = DataState.SUCCESS,
                        data = items
                    )
                )
                contentReady.value = true
            }

            is UiState.ErrorState -> {
                progressVisible.value = false
                uiState.value = newState
                itemsData.setValue(Data(state = DataState.ERROR, error = newState.failure))
            }
        }
    }

    /* ────────────────────── load more products ────────────────────── */

    fun loadMore() {
        // Loads only while the server total exceeds the rows held, for example 45 against 20.
        // After requestHistory the pager is null, so the call does nothing.
        if (productPageState.value.totalCount > productPageState.value.data.size)
            // Failures are handed back to the pager instead of changing screen state here.
            viewModelScope.launch(errorHandler.exceptionHandler {
                pager?.handleFailure(it)
            }) {
                pager?.loadNextData()
            }
    }

    fun requestHistory() {
        // Dropping the pager makes later loadMore calls do nothing until a new search builds one.
        pager = null
        val onError = ErrorCallback {}
        // Stops any running search or history load before the history request starts.
        searchJob?.cancel()

        // A failure replaces the screen with ErrorState; the callback passed to the repository
        // itself does nothing.
        searchJob = viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            setUiState(UiState.ErrorState(failure = failure))
            onError.handler(failure)
        }) {
            // Idle is published first so that the History branch of setUiState accepts the loaded
            // queries.
            setUiState(GridState.Idle)
            val result = catalogRepository.loadSearchHistory(onError)
            val query = result.queries.map { it.query }
            setUiState(GridState.History(query))
        }
    }

    fun requestResult(query: String) {
        // Shorter queries, such as "ab", never reach the search API.
        if (query.length >= 3) {
            currentQuery = query
            // Reset so that the first result of this query is reported to analytics even if the
            // query repeats the previous one.
            trackedQuery = null
            categories.value = emptyList()
            promotions.value = emptyList()
            // Setting loading here shows LoadingState through the collector before any request
            // runs.
            productPageState.value = PagingState(loading = true)
            pager = null
            searchJob?.cancel()

            // Results of an outdated query are ignored
            pager = ComposePager(
                initialKey = 1,
                onLoadUpdated = { isLoading ->
                    if (currentQuery == query) {
                        // Every callback checks currentQuery, so a pager left over from an earlier
                        // query cannot overwrite the state of the current one.
                        productPageState.value =
                            productPageState.value.copy(loading = isLoading)
                    }
                },
                onRequest = { page ->
                    val onError = ErrorCallback {}
                    val response = catalogRepository.searchGrid(page, query, onError)
                    if (response != null && currentQuery == query) {
                        // Shared state is written only for the current query, but the products and
                        // paging are always returned to the pager; a null response yields no
                        // products and null paging.
                        categories.value = categories.value + response.items.sections
                        promotions.value = response.items.offers.orEmpty()
                        resultCounts.value = response.paging.totalCount to promotions.value.size
                    }
                    (response?.items?.products.orEmpty() to response?.paging)
                },
                onGetNextKey = { paging -> paging.currentPage + 1 },
                onErrorCallback = { failure ->
                    if (currentQuery == query) {
                        productPageState.value =
                            productPageState.value.copy(loading = false, error = failure)
                    }
                },
                onSuccess = { data, page, total, pages ->
                    if (currentQuery == query) {
                        // Appends the page to the rows already held, for example 20 plus 20 rows
                        // after page 2, and stores the server totals that loadMore compares
                        // against.
                        productPageState.value = productPageState.value.copy(
                            data = productPageState.value.data + data,
                            page = page,
                            totalCount = total,
                            totalPages = pages
                        )
                    }
                },
                onLocalLoadUpdated = {},
                onReRequestPage = { _, _ -> }
            )

            searchJob = viewModelScope.launch(errorHandler.exceptionHandler { failure ->
                pager?.handleFailure(failure)
            }) {
                // Starts again from the initial key 1 and requests that first page.
                pager?.resetToInitialKey()
                pager?.loadNextData()
            }
        } else {
            // Queries under three characters fall back to loading the search history.
            if (uiState.value != GridState.ProductsEmpty || uiState.value != GridState.Idle)
                requestHistory()
        }
    }

    /**
     * Records the query in the search history without touching screen state; failures go to an
     * empty callback.
     */
    fun saveHistory(query: String) {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler { failure -> onError.handler(failure) }
        ) {
            catalogRepository.logSearch(query, onError)
        }
    }

    /**
     * Basket sync is on; product rows read their quantities from basket.
     */
    override fun shouldSyncBasket(): Boolean = true

    override fun shouldSyncFavorites(): Boolean = false

    override fun shouldSyncBeamDraft(): Boolean = true

    fun addPromotionToFavorites(id: String) {
        // Looks the promotion up by template id; an unknown id does nothing.
        val promotion = promotions.value.firstOrNull { it.template?.id == id }
        val onError = ErrorCallback {}
        promotion?.let {
            // LOADING or any other status is ignored, so a toggle already in flight cannot be
            // started a second time.
            when (promotion.inFavorites) {
                PromotionFavoritesStatus.IN_FAVORITES -> {
                    // Sets the status to LOADING and redraws before the request, then sets the
                    // final status; a failure restores the previous status.
                    viewModelScope.launch(errorHandler.exceptionHandler { failure ->
                        promotion.inFavorites = PromotionFavoritesStatus.IN_FAVORITES
                        // The exception handler is not a suspend block, so the emit runs in a new
                        // coroutine.
                        viewModelScope.launch { refreshSignal.emit(Unit) }
                        onError.handler(failure)
                    }) {
                        // The status changes on the same Promotion instance that the promotions
                        // lists hold, because filter keeps the original elements; only a
                        // refreshSignal emit makes the UI redraw.
                        promotion.inFavorites = PromotionFavoritesStatus.LOADING
                        refreshSignal.emit(Unit)
                        promotionsRepository.removeFromFavorites(promotion.template?.id.orEmpty(), onError)
                        promotion.inFavorites = PromotionFavoritesStatus.NOT_IN_FAVORITES
                        refreshSignal.emit(Unit)
                    }
                }

                PromotionFavoritesStatus.NOT_IN_FAVORITES -> {
                    viewModelScope.launch(errorHandler.exceptionHandler { failure ->
                        promotion.inFavorites = PromotionFavoritesStatus.NOT_IN_FAVORITES
                        viewModelScope.launch { refreshSignal.emit(Unit) }
                        onError.handler(failure)
                    }) {
                        promotion.inFavorites = PromotionFavoritesStatus.LOADING
                        refreshSignal.emit(Unit)
                        promotionsRepository.addToFavorites(promotion.template?.id.orEmpty(), onError)
                        promotion.inFavorites = PromotionFavoritesStatus.IN_FAVORITES
                        refreshSignal.emit(Unit)
                    }
                }

                else -> {}
            }
        }
    }
}
