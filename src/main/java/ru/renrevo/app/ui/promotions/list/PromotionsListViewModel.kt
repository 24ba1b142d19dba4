/*
 * Backs a promotions screen with two tabs, personal and common, each paged through its own
 * ComposePager that calls PromotionsApi.loadPromotions with that tab's current group selection.
 * Pager callbacks write into a PagingState flow per tab, and collectors started in init turn each
 * paging state into that tab's view state. Public calls restart a tab from page 1, append the next
 * page, fetch the group list, or change a promotion's favorite status in place and announce it
 * through refreshEvents. The selection objects are read when a request runs, so they must be
 * changed before the reload is started, as toggleFilter and toggleSelection do.
 */
package ru.renrevo.app.ui.promotions.list

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.PromotionsApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.orderLog.PagingState
import ru.renrevo.app.utils.compose.ComposePager
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.promotion.Promotion
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus
import ru.renrevo.core.model.promotion.PromotionType
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

class PromotionsListViewModel @Inject constructor(
    private val promotionsRepository: PromotionsApi,
    private val helperRepository: AppCache,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    /**
     * Holds the running page load for each tab so a forced reload can cancel it before resetting
     * that tab's state.
     */
    private var personalJob: Job? = null
    private var commonJob: Job? = null

    val promotionTypeState = MutableStateFlow(PromotionType.PERSONAL)
    /**
     * Filled only by the common pager, and only when a response carries a dialog template;
     * otherwise the last template stays.
     */
    val promoDialogTemplateState = MutableStateFlow<PromoDialogTemplate?>(null)

    val personalViewState = MutableStateFlow<UiState>(UiState.LoadingState)
    val personalGroupState = MutableStateFlow<UiState>(UiState.LoadingState)
    val personalPromotionsState = MutableStateFlow(
        PagingState<Promotion>(loading = true)
    )
    /**
     * Read by the personal pager on every request, so a changed group or favorites flag applies to
     * the next page requested.
     */
    val personalSelection = PromoListState.FavoritesPromoListState(null, false)
    /**
     * Emitted after a promotion's favorite status is changed in place, because mutating an item
     * inside the list does not give personalPromotionsState a new value.
     */
    val refreshEvents =  MutableSharedFlow<Unit>()

    /**
     * Starts at page 1, and onGetNextKey sets the next key to currentPage + 1, so a response whose
     * paging reports page 3 makes the next request ask for page 4.
     */
    private val personalPager = ComposePager(
        initialKey = 1,
        onLoadUpdated = { isLoading ->
            personalPromotionsState.value = personalPromotionsState.value.copy(loading = isLoading)
        },
        onRequest = { page ->
            val error = ErrorCallback {}
            val response = promotionsRepository.loadPromotions(
                PromotionType.PERSONAL,
                personalSelection.selectedGroup,
                null,
                page = page,
                favorites = personalSelection.inFavorites,
                onError = error
            )
            Pair(response.promotions, response.paging)
        },
        onGetNextKey = { paging ->
            paging.currentPage + 1
        },
        onErrorCallback = { failure ->
            personalPromotionsState.value = personalPromotionsState.value.copy(
                loading = false, error = failure
            )
        },
        onSuccess = { items, nextKey, totalCount, pagesCount ->
            personalPromotionsState.value = personalPromotionsState.value.copy(
                data = personalPromotionsState.value.data + items,
                page = nextKey,
                totalCount = totalCount
            )
        },
        onLocalLoadUpdated = {
            personalPromotionsState.value = personalPromotionsState.value.copy(localUpdate = it)
        },
        onReRequestPage = { _, _ -> },
    )


    val commonViewState = MutableStateFlow<UiState>(UiState.LoadingState)
    val commonGroupState = MutableStateFlow<UiState>(UiState.LoadingState)
    val commonPromotionsState = MutableStateFlow(
        PagingState<Promotion>(loading = true)
    )
    /**
     * Same role as personalSelection but without a favorites flag; its pager always sends
     * favorites as null.
     */
    val commonSelection = PromoListState.PlainPromoListState(null)

    private val commonPager = ComposePager(
        initialKey = 1,
        onLoadUpdated = { isLoading ->
            commonPromotionsState.value = commonPromotionsState.value.copy(loading = isLoading)
        },
        onRequest = { page ->
            val error = ErrorCallback {}
            val response = promotionsRepository.loadPromotions(
                PromotionType.COMMON,
                commonSelection.selectedGroup,
                null,
                page = page,
                favorites = null,
                onError = error
            )
            response.promoDialogTemplate?.let {
                promoDialogTemplateState.emit(it)
            }
            Pair(response.promotions, response.paging)
        },
        onGetNextKey = { paging ->
            paging.currentPage + 1
        },
        onErrorCallback = { failure ->
            commonPromotionsState.value = commonPromotionsState.value.copy(
                loading = false, error = failure
            )
        },
        onSuccess = { items, nextKey, totalCount, pagesCount ->
            commonPromotionsState.value = commonPromotionsState.value.copy(
                data = commonPromotionsState.value.data + items,
                page = nextKey,
                totalCount = totalCount
            )
        },
        onLocalLoadUpdated = {  },
        onReRequestPage = { _, _ -> },
    )

    /**
     * Uses the time observed by AppCache when it has one and falls back to the device clock
     * otherwise.
     */
    val currentDateTime: LocalDateTime
        get() = helperRepository.observeTime().value ?: LocalDateTime.now()

    init {
        // Derives the personal tab's screen state from its paging state
        viewModelScope.launch {
            // Branch order matters: the first matching case wins, and the empty-without-error case
            // is checked before any data or error case.
            personalPromotionsState.collect { pagingState ->
                when {
                    pagingState.loading && pagingState.data.isEmpty() -> {
                        personalViewState.value = UiState.LoadingState
                    }

                    // Changes the view only while it is still LoadingState, so an empty
                    // non-loading emission cannot replace a state already shown.
                    !pagingState.loading && pagingState.data.isEmpty() && pagingState.error == null -> {
                        if (personalViewState.value is UiState.LoadingState) {
                            // The favorites filter is checked before the group, so with favorites
                            // on the favorites-empty item is shown whether or not a group is
                            // selected.
                            if (personalSelection.inFavorites) {
                                personalViewState.value = PromoListFavoritesEmptyItem
                            } else {
                                if (personalSelection.selectedGroup != null) {
                                    personalViewState.value = PromoListEmptyItem
                                } else {
                                    personalViewState.value = PromoListLoadingItem
                                }
                            }
                        }
                    }

                    pagingState.data.isNotEmpty() -> {
                        personalViewState.value = PromoListErrorItem
                    }

                    // Reached only when loading has finished with an error and no items; with
                    // items present the earlier branch has already matched.
                    pagingState.error != null && pagingState.data.isEmpty() -> {
                        personalViewState.value = UiState.ErrorState(pagingState.error!!)
                    }
                }
            }
        }

        // Derives the common tab's screen state from its paging state
        viewModelScope.launch {
            commonPromotionsState.collect { pagingState ->
                when {
                    pagingState.loading && pagingState.data.isEmpty() -> {
                        commonViewState.value = UiState.LoadingState
                    }

                    !pagingState.loading && pagingState.data.isEmpty() && pagingState.error == null -> {
                        if (commonViewState.value is UiState.LoadingState) {
                            // Unlike the personal tab, this tab only applies its empty result when
                            // the paging state's page is 1.
                            if (pagingState.page == 1) {
                                when {
                                    commonSelection.selectedGroup != null -> {
                                        commonViewState.value = PromoListEmptyItem
                                    }
                                    else -> {
                                        commonViewState.value = PromoListLoadingItem
                                    }
                                }
                            }
                        }
                    }

                    pagingState.data.isNotEmpty() -> {
                        commonViewState.value = PromoListErrorItem
                    }

                    pagingState.error != null && pagingState.data.isEmpty() -> {
                        commonViewState.value = UiState.ErrorState(pagingState.error!!)
                    }
                }
            }
        }
    }

    /**
     * Only forceUpdate == true forces a reload; with false or null a tab is loaded only when it
     * holds no items yet, so revisiting a filled tab does nothing.
     */
    fun loadPromotionList(type: PromotionType, forceUpdate: Boolean? = false) {
        if (forceUpdate == true ||
            (type == PromotionType.PERSONAL && personalPromotionsState.value.data.isEmpty()) ||
            (type == PromotionType.COMMON && commonPromotionsState.value.data.isEmpty())
        ) {
            when (type) {
                PromotionType.PERSONAL -> {
                    // Cancelling before the reset keeps a request made for the old filter from
                    // appending its items to the fresh state.
                    personalJob?.cancel()
                    // Putting a new loading state with no data makes the collector show
                    // LoadingState for this tab.
                    personalPromotionsState.value = PagingState(loading = true)
                    personalPager.resetToInitialKey()
                    // Failures thrown by the request are passed to the pager's handleFailure.
                    personalJob = viewModelScope.launch(errorHandler.exceptionHandler {
                        personalPager.handleFailure(it)
                    }) {
                        personalPager.loadNextData()
                    }
                }

                PromotionType.COMMON -> {
                    commonJob?.cancel()
                    commonPromotionsState.value = PagingState(loading = true)
                    commonPager.resetToInitialKey()
                    commonJob = viewModelScope.launch(errorHandler.exceptionHandler {
                        commonPager.handleFailure(it)
                    }) {
                        commonPager.loadNextData()
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Group lists are fetched once per tab: unless forceUpdate is true, a tab whose group state
     * already is a PromoGroupListItem is skipped. Types other than PERSONAL and COMMON do nothing
     * in any branch.
     */
    fun requestGroup(type: PromotionType, forceUpdate: Boolean? = null) {
        if (forceUpdate == true ||
            (type == PromotionType.COMMON && commonGroupState.value !is PromoGroupListItem) ||
            (type == PromotionType.PERSONAL && personalGroupState.value !is PromoGroupListItem)
        ) {
            val onError = ErrorCallback {}
            // On failure the tab's group state becomes an ErrorState before the error is also
            // passed to onError.
            viewModelScope.launch(errorHandler.exceptionHandler {
                when (type) {
                    PromotionType.COMMON -> {
                        commonGroupState.value = UiState.ErrorState(it)
                    }

                    PromotionType.PERSONAL -> {
                        personalGroupState.value = UiState.ErrorState(it)
                    }

                    else -> {}
                }

                onError.handler(it)
            }) {
                when (type) {
                    PromotionType.COMMON -> {
                        commonGroupState.emit(UiState.LoadingState)
                    }

                    PromotionType.PERSONAL -> {
                        personalGroupState.emit(UiState.LoadingState)
                    }

                    else -> {}
                }

                // The same onError callback is given to the API call and used by the exception
                // handler above.
                val response = promotionsRepository.loadGroups(type, onError)

                when (type) {
                    PromotionType.COMMON -> {
                        commonGroupState.emit(PromoGroupListItem(response.groups))
                    }

                    PromotionType.PERSONAL -> {
                        personalGroupState.emit(PromoGroupListItem(response.groups))
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Turning the favorites filter either way clears the selected group, then forces the personal
     * tab to reload from page 1.
     */
    fun toggleFilter() {
        personalSelection.inFavorites = !personalSelection.inFavorites
        personalSelection.selectedGroup = null
        loadPromotionList(PromotionType.PERSONAL, true)
    }

    /**
     * Tapping the selected group again clears it; tapping any other group selects it. With group 5
     * selected, id 5 gives null and id 7 gives 7.
     */
    fun toggleSelection(id: Int, type: PromotionType) {
        when (type) {
            PromotionType.PERSONAL -> {
                if (personalSelection.selectedGroup == null || id != personalSelection.selectedGroup) {
                    personalSelection.selectedGroup = id.toInt()
                } else {
                    personalSelection.selectedGroup = null
                }

                // Selecting or clearing a personal group always turns the favorites filter off.
                personalSelection.inFavorites = false
            }

            PromotionType.COMMON -> {
                if (commonSelection.selectedGroup == null || id != commonSelection.selectedGroup) {
                    commonSelection.selectedGroup = id.toInt()
                } else {
                    commonSelection.selectedGroup = null
                }
            }

            else -> {}
        }

        loadPromotionList(type, true)
        // Called without forceUpdate, so groups are fetched only if this tab has no loaded group
        // list yet.
        requestGroup(type)
    }

    /**
     * Looks up the promotion by template id among the personal tab's loaded items only; if none
     * matches, nothing happens.
     */
    fun addPromotionToFavorites(templateId: String?) {
        val promotion = personalPromotionsState.value.data.firstOrNull {
            it.template?.id == templateId
        }
        val onError = ErrorCallback {}
        if (promotion != null) {
            // IN_FAVORITES removes and NOT_IN_FAVORITES adds; a promotion already in LOADING is
            // ignored, so repeated taps during a request start no second call.
            when (promotion.inFavorites) {
                PromotionFavoritesStatus.IN_FAVORITES -> {
                    // On failure the status is put back to IN_FAVORITES; emit suspends, so the
                    // refresh signal is sent from a new coroutine here.
                    viewModelScope.launch(errorHandler.exceptionHandler {
                        promotion.inFavorites = PromotionFavoritesStatus.IN_FAVORITES
                        viewModelScope.launch { refreshEvents.emit(Unit) }
                        onError.handler(it)
                    }) {
                        // Status is shown as LOADING while the request runs and changed to the
                        // final value only after removeFromFavorites returns.
                        promotion.inFavorites = PromotionFavoritesStatus.LOADING
                        refreshEvents.emit(Unit)
                        promotionsRepository.removeFromFavorites(promotion.template?.id ?: "", onError)
                        promotion.inFavorites = PromotionFavoritesStatus.NOT_IN_FAVORITES
                        refreshEvents.emit(Unit)
                    }
                }
                PromotionFavoritesStatus.NOT_IN_FAVORITES -> {
                    // On failure the status is put back to NOT_IN_FAVORITES and the refresh signal
                    // is sent from a new coroutine.
                    viewModelScope.launch(errorHandler.exceptionHandler {
                        promotion.inFavorites = PromotionFavoritesStatus.NOT_IN_FAVORITES
                        viewModelScope.launch { refreshEvents.emit(Unit) }
                        onError.handler(it)
                    }) {
                        promotion.inFavorites = PromotionFavoritesStatus.LOADING
                        refreshEvents.emit(Unit)
                        promotionsRepository.addToFavorites(promotion.template?.id ?: "", onError)
                        promotion.inFavorites = PromotionFavoritesStatus.IN_FAVORITES
                        refreshEvents.emit(Unit)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Restores both tabs to their initial loading states and clears every selection without
     * starting a request; because data is then empty, the next loadPromotionList call for either
     * tab loads without needing forceUpdate.
     */
    fun reset() {
        personalViewState.value = UiState.LoadingState
        personalGroupState.value = UiState.LoadingState
        personalPromotionsState.value = PagingState(loading = true)
        personalSelection.selectedGroup = null
        personalSelection.inFavorites = false

        commonViewState.value = UiState.LoadingState
        commonGroupState.value = UiState.LoadingState
        commonPromotionsState.value = PagingState(loading = true)
        commonSelection.selectedGroup = null
    }

    /**
     * Requests the page at the pager's current key and appends it, without cancelling the running
     * job or resetting the tab's state as loadPromotionList does.
     */
    fun loadNext(type: PromotionType) {
        when (type) {
            PromotionType.PERSONAL -> {
                personalJob = viewModelScope.launch(errorHandler.exceptionHandler {
                    personalPager.handleFailure(it)
                }) {
                    personalPager.loadNextData()
                }
            }

            PromotionType.COMMON -> {
                commonJob = viewModelScope.launch(errorHandler.exceptionHandler {
                    commonPager.handleFailure(it)
                }) {
                    commonPager.loadNextData()
                }
            }

            else -> {}
        }
    }
}
