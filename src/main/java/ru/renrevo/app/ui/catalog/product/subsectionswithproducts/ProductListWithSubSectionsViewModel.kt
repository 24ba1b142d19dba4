/*
 * Runs a paged product list for a catalog category, a promotion or a translit filter, with an
 * optional sub-section carousel, category banners and a header mode. A caller sets the ids and
 * filters through the setters, then calls reload. reload resets state, loads sub-sections and
 * banners in parallel when they apply, and starts the pager. The pager appends each page to
 * pagingState, and the collector started in init maps every pagingState change to a UiState.
 * handleUiState turns that UiState into the items list published through itemsData. Promo dialogs
 * and basket-refresh requests go out on separate streams for the screen to collect.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import app.adapter.DiffItem
import analytics.setProductViewList
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.basket.findBasketItem
import app.callback.ErrorCallback
import cloud.galvenor.mobile_sdk.Galvenor
import app.analytics.ErrorHandler
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.isSameDay
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.EmptyProducts
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.LoadingItem
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionProductsItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.app.ui.orderLog.PagingState
import ru.renrevo.app.utils.compose.ComposePager
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.ui.UiState
import ru.renrevo.core.model.catalog.BannerGroup
import ru.renrevo.core.model.catalog.CatalogGridSubSectionsResponse
import ru.renrevo.core.model.catalog.ItemBanners
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.helper.SSGTextsResponse
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

class ProductListWithSubSectionsViewModel @Inject constructor(
    application: Application,
    basketRepository: BasketApi,
    favoritesRepository: FavoritesApi,
    beamRepository: BeamApi,
    profileRepository: UserApi,
    orderRepository: OrdersApi,
    helperRepository: AppCache,
    catalogRepository: CatalogApi,
    private val errorHandler: ErrorHandler
) : BaseProductListViewModel(
    application,
    profileRepository,
    basketRepository,
    orderRepository,
    favoritesRepository,
    beamRepository
) {

    /**
     * The pager reads promoId, categoryId, sortId, filterData and translit at request time, so
     * they must be set before reload. The request branch is picked in order: translit first, then
     * a non-zero promoId, then the plain category listing.
     */
    private var promoId: Int? = null

    private var categoryId: Int? = null
    private var sortId: Int? = null
    private var filterData: ProductFilterData? = null
    private var translit: String? = null

    private val helperRepository = helperRepository

    private val catalogRepository = catalogRepository

    /**
     * Holds the last UiState passed to handleUiState; only that method writes it.
     */
    private val uiState = MutableStateFlow<UiState>(UiState.LoadingState)

    /**
     * Accumulated pages from the pager; the init collector maps every change of this value to the
     * screen state.
     */
    private val pagingState = MutableStateFlow(
        PagingState<Product>()
    )

    /**
     * Set by reload from the grid sub-sections call, or replaced by a response holding only a
     * title when the translit or promo branch of the pager runs.
     */
    private val subSectionsResponse = MutableStateFlow<CatalogGridSubSectionsResponse?>(null)
    private val banner = MutableStateFlow<BannerGroup?>(null)

    /**
     * Compose state given to every SubSectionProductsItem as its expand flag, so all those items
     * share one instance.
     */
    private val loadingState = mutableStateOf(false)
    /**
     * Has no replay, so a promo emitted while nothing collects is dropped instead of waiting.
     */
    private val promoDialog = MutableSharedFlow<PromoDialogTemplate>()

    /**
     * Switches between the plain listing and the header layout: an extra description row,
     * different empty placeholders, and basket lookup by findBasketItem with this flag.
     */
    private var withHeader = false

    /**
     * A rendezvous channel, so send in reload suspends until the screen receives from refreshFlow.
     */
    private val refreshChannel = Channel<Boolean>()

    private val refreshFlow = refreshChannel.receiveAsFlow()

    /**
     * Starts at key 1, and each next key is the current page plus one. Successful pages are
     * appended to pagingState.data, and failures set the error and clear loading.
     */
    private val pager =
        ComposePager(
            1,
            { isLoading ->
                if (pagingState.value.data.isNotEmpty()) {
                    // The loading flag is only copied while data is non-empty, so this callback
                    // does not change pagingState during the first page load.
                    pagingState.value = pagingState.value.copy(loading = isLoading)
                }
            },
            onRequest = { page ->
                val onError = ErrorCallback { }
                if (translit != null) {
                    // With translit set, category, sort and filter are ignored, and only the
                    // response's promo and title are used beyond the items.
                    val response = catalogRepository.getProductsByFilter(page, translit, onError)
                    emitPromo(response?.promoDialogTemplate)
                    // An empty title is turned into null, so the title-only response never carries
                    // an empty string.
                    val titleSection = if (!response?.productListTitle.isNullOrEmpty()) response?.productListTitle else null
                    subSectionsResponse.value =
                        CatalogGridSubSectionsResponse(null, titleSection, null)
                    Pair(
                        response?.items.orEmpty(),
                        response?.paging
                    )
                } else if (promoId != null && promoId != 0) {
                    // promoId ?: 0 only satisfies the non-null parameter; this branch runs only
                    // with a non-zero promoId. No promo dialog is emitted on this path.
                    val response =
                        catalogRepository.fetchPromotionProducts(
                            page,
                            categoryId,
                            promoId ?: 0,
                            onError
                        )
                    // The response title wins; otherwise two known category ids map to fixed
                    // titles, and any other id gives null.
                    val titleSection = when {
                        !response?.productListTitle.isNullOrEmpty() -> response?.productListTitle
                        categoryId == CatalogStates.OtdohniSections().categoryId -> "Тихий Вечер"
                        categoryId == CatalogStates.MyasnovSections().categoryId -> "Фермерская Лавка"
                        else -> null
                    }
                    subSectionsResponse.value =
                        CatalogGridSubSectionsResponse(null, titleSection, null)
                    Pair(
                        response?.items.orEmpty(),
                        response?.paging
                    )

                } else {
                    val response = catalogRepository.catalogProductsByCoroutines(
                        page,
                        categoryId,
                        null,
                        false,
                        filterData,
                        sortId,
                        onError
                    )
                    // Shows the response's own promo first, then the alert that came with the
                    // sub-sections response.
                    emitPromo(response?.promoDialogTemplate)
                    // The alert is nulled after emitting, so loading page 2 and later does not
                    // show the same dialog again.
                    subSectionsResponse.value?.alertTemplate?.let {
                        emitPromo(it)
                        subSectionsResponse.value?.alertTemplate = null
                    }
                    val titleSection = when {
                        !response?.productListTitle.isNullOrEmpty() -> response?.productListTitle
                        categoryId == CatalogStates.OtdohniSections().categoryId -> "Тихий Вечер"
                        categoryId == CatalogStates.MyasnovSections().categoryId -> "Фермерская Лавка"
                        else -> null
                    }
                    // Keeps the sub-sections loaded by reload and only adds a title-only response
                    // when none exists.
                    if (subSectionsResponse.value == null)
                        subSectionsResponse.value =
                            CatalogGridSubSectionsResponse(null, titleSection, null)
                    Pair(
                        response?.items.orEmpty(),
                        response?.paging
                    )
                }
            },
            onGetNextKey = { paging -> paging.currentPage + 1 },
            onErrorCallback = { failure ->
                pagingState.value = pagingState.value.copy(
                    loading = false,
                    error = failure
                )
            },
            onSuccess = { list, page, totalCount, totalPages ->
                pagingState.value = pagingState.value.copy(
                    data = pagingState.value.data + list,
                    page = page,
                    totalCount = totalCount,
                    totalPages = totalPages
                )
            },
            onLocalLoadUpdated = { },
            onReRequestPage = { _, _ -> },
        )

    init {

        // A failure inside the collector sets itemsData to ERROR directly, bypassing
        // handleUiState.
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            itemsData.value = Data(state = DataState.ERROR, error = failure)
        }) {
            // Branches are checked in order. Example: loading with no data and no sub-sections
            // shows the loading placeholder. Loading in any other case shows the plain loading
            // state. Done with no data, an empty but non-null carousel and no error shows the
            // empty placeholder. Otherwise a page is rendered.
            pagingState.collect { state ->
                when {
                    state.loading && state.data.isEmpty() && subSectionsResponse.value == null -> {
                        handleUiState(LoadingPlaceholderItem)
                    }

                    state.loading -> {
                        handleUiState(UiState.LoadingState)
                    }

                    // A null carousel fails this check, because isEmpty() == true is false for
                    // null, so that case falls through to the later branches.
                    !state.loading && state.data.isEmpty() && subSectionsResponse.value?.catalogCarousel?.isEmpty() == true && state.error == null -> {
                        handleUiState(EmptyPlaceholderItem)
                    }

                    // Without sub-sections, empty data with no error changes nothing here. Only an
                    // error is published, and only as ERROR data.
                    state.data.isEmpty() && subSectionsResponse.value == null -> {
                        if (state.error != null && state.data.isEmpty()) {
                            itemsData.value = Data(state = DataState.ERROR, error = state.error)
                        }
                    }

                    else -> {
                        handleUiState(
                            ProductsPage(
                                state.page,
                                state.totalPages,
                                state.data
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A null alert is ignored; a non-null one suspends only until current collectors take it.
     */
    private suspend fun emitPromo(alert: PromoDialogTemplate?) {
        alert?.let { promoDialog.emit(it) }
    }

    /**
     * Orders banners by ascending position, so banners are inserted front to back and the earlier
     * insertions shift the later indices as planned.
     */
    private class BannerPositionComparator : Comparator<ItemBanners> {
        override fun compare(o1: ItemBanners, o2: ItemBanners): Int {
            return compareValues(o1.position, o2.position)
        }
    }

    /**
     * Returns false when there is no basket, no order date info or no order date, so reload then
     * treats delivery as not today.
     */
    private fun isDeliveryToday(): Boolean {
        return basket?.orderDateInfo?.orderDate?.isSameDay(LocalDateTime.now())
            ?: false
    }

    /**
     * Every branch stores the new state in uiState and then publishes itemsData. The placeholder
     * and page branches first rebuild the shared items list from scratch.
     */
    private fun handleUiState(uiState: UiState) {
        when (uiState) {
            is UiState.LoadingState -> {
                this.uiState.value = uiState
                itemsData.value = Data(DataState.LOADING)
            }

            is UiState.ErrorState -> {
                this.uiState.value = uiState
                itemsData.value = Data(DataState.ERROR, error = uiState.failure)
            }

            is LoadingPlaceholderItem -> {
                this.uiState.value = uiState
                items.clear()
                items.addAll(listOf(LoadingItem()))
                itemsData.value = Data(state = DataState.SUCCESS, data = items)
            }

            is EmptyPlaceholderItem -> {
                this.uiState.value = uiState
                // In header mode, having no shop means the basket must be replaced: sub-sections
                // and banner are cleared, and the replace-basket item is shown. With a shop, the
                // other empty item is shown. Missing texts become empty strings.
                if (withHeader) {
                    if (basket?.shop == null) {
                        subSectionsResponse.value = null
                        banner.value = null
                        items.clear()
                        val stringsResponse: SSGTextsResponse? =
                            helperRepository.observeStrings().value?.ssgTexts
                        items.add(
                            EmptyEatQuicklyReplaceBasketViewItem(
                                headerDescription = stringsResponse?.ssgCatalogDesc?.title ?: String.emptyString(),
                                description = stringsResponse?.ssgCatalogOnlyEz?.description ?: String.emptyString(),
                                title = stringsResponse?.ssgCatalogOnlyEz?.title ?: String.emptyString(),
                                urlIc = stringsResponse?.ssgCatalogOnlyEzIco?.title ?: String.emptyString()
                            )
                        )
                    } else {
                        items.clear()
                        val stringsResponse: SSGTextsResponse? =
                            helperRepository.observeStrings().value?.ssgTexts
                        items.add(
                            EmptyEatQuicklyViewItem(
                                headerDescription = stringsResponse?.ssgCatalogDesc?.title ?: String.emptyString(),
                                description = stringsResponse?.ssgCatalogDevoured?.description ?: String.emptyString(),
                                title = stringsResponse?.ssgCatalogDevoured?.title ?: String.emptyString(),
                                urlIc = stringsResponse?.ssgCatalogDevouredIco?.title ?: String.emptyString()
                            )
                        )
                    }
                    itemsData.value = Data(state = DataState.SUCCESS, data = items)
                } else {
                    // Without a header, an empty list is reported as an ERROR carrying
                    // EmptyProducts, titled with the sub-section name or an empty string.
                    itemsData.value = Data(
                        state = DataState.ERROR,
                        error = EmptyProducts(
                            subSectionsResponse.value?.name ?: "",
                            app.getString(MainResourceIds.empty_products_title),
                            app.getString(MainResourceIds.empty_products_description),
                            DrawableIds.ic_empty_products,
                            app.getString(MainResourceIds.empty_products_button)
                        )
                    )
                }
            }

            is ProductsPage -> {
                this.uiState.value = uiState
                items.clear()
                // Galvenor.setProductViewList is called only for a category with sub-sections. The
                // check already ensures categoryId is non-null, so the throw is never hit.
                val isSubSectionsExists = subSectionsResponse.value?.catalogCarousel.let {
                    !it.isNullOrEmpty()
                } && categoryId != null
                // This analytics call runs only when a non-empty carousel exists, so plain promo,
                // translit or carousel-less listings are not reported.
                if (isSubSectionsExists) {
                    Galvenor.setProductViewList(
                        app,
                        categoryId ?: throw Throwable("categoryId is empty")
                    )
                }
                if (withHeader) {
                    val stringsResponse: SSGTextsResponse? =
                        helperRepository.observeStrings().value?.ssgTexts

                    items.add(
                        DescriptionEatQuicklyViewItem(
                            description = stringsResponse?.ssgCatalogDesc?.title ?: String.emptyString(),
                        )
                    )
                }
                // The sub-section row is always added before the products, even when the banner,
                // title and carousel are all missing.
                items.add(
                    SubSectionProductsItem(
                        banner = banner.value?.banner,
                        title = subSectionsResponse.value?.name,
                        list = subSectionsResponse.value?.catalogCarousel
                            ?: listOf(),
                        expandSubSections = loadingState,
                    )
                )

                val products = arrayListOf<DiffItem>()
                // A product found in the basket shows quantityPack if set, otherwise quantityExt,
                // otherwise 0. Pack mode is on only when quantityPack is present.
                uiState.list.map { data ->
                    val basketItem = basket?.findBasketItem(data.id, withHeader)
                    val actionMode = ProductItem.ActionMode.BASKET_ADD
                    val quantity = basketItem?.quantityPack ?: basketItem?.quantityExt ?: 0
                    val quantityPack = basketItem?.quantityPack != null
                    products.add(
                        ProductItem(
                            data,
                            actionMode,
                            quantity = quantity,
                            quantityInPackMode = quantityPack,
                            isShortCard = false
                        )
                    )
                }

                // Banners are repeated on every loaded page of 30 products,
                // shifted by the banners already inserted on the previous pages.
                for (page in 1 until uiState.currentPage) {
                    banner.value?.itemBanners?.sortedWith(BannerPositionComparator())
                        ?.forEach { data ->
                            val index =
                                (data.position + ((page - 1) * 30)) + (banner.value?.itemBanners?.size
                                    ?: 0) * (page - 1)
                            // An index past the end appends the banner at the tail instead of
                            // throwing.
                            if (products.size > index) {
                                products.add(
                                    index,
                                    createBannerProductItem(
                                        "${data.id.plus(index)}",
                                        data
                                    )
                                )
                            } else {
                                products.add(
                                    products.size,
                                    createBannerProductItem(
                                        "${data.id.plus(index)}",
                                        data
                                    )
                                )
                            }
                        }
                }
                items.addAll(products)
                itemsData.value = Data(state = DataState.SUCCESS, data = items)
            }
        }
    }

    /**
     * Exposes the mutable flow itself, so a holder of it can also emit.
     */
    fun getPromoDialogFlow(): MutableSharedFlow<PromoDialogTemplate> = promoDialog

    fun getCurrentTime() = helperRepository.observeTime().value

    /**
     * Emits true when reload finds no shop in header mode; because the channel is rendezvous,
     * reload waits here until the screen collects.
     */
    fun getRefreshFlow() = refreshFlow

    fun getSubSectionTitle() = subSectionsResponse.value?.name

    fun getWithHeader() = withHeader

    fun setWithHeader(withHeader: Boolean) {
        this.withHeader = withHeader
    }

    /**
     * Guards on the server total. Example: totalCount 75 with 60 loaded requests the next page,
     * but with 75 loaded nothing happens. Failures are passed to the pager's own handling.
     */
    fun loadMore() {
        if (pagingState.value.totalCount > pagingState.value.data.size) {
            viewModelScope.launch(errorHandler.exceptionHandler {
                pager.handleFailure(it)
            }) {
                pager.loadNextData()
            }
        }
    }

    fun setPromoId(promoId: Int?) {
        this.promoId = promoId
    }

    fun getPromoId() = promoId

    fun setCategoryId(categoryId: Int?) {
        this.categoryId = categoryId
    }

    fun getCategoryId() = categoryId

    fun setFilterData(filterData: ProductFilterData?) {
        this.filterData = filterData
    }

    fun getFilterData() = filterData

    fun setTranslit(translit: String?) {
        this.translit = translit
    }

    fun getTranslit() = translit

    fun setSortId(sortId: Int?) {
        this.sortId = sortId
    }

    fun getSortId() = sortId

    /**
     * First shows the loading placeholder. In header mode with no delivery today, it shows the
     * replace-basket item and stops without paging. Otherwise it clears all paging data and loads
     * a fresh first page.
     */
    override fun reload() {
        super.reload()
        // This callback has an empty body, so failures reach the screen only through
        // handleUiState.
        val defaultErrorHandler = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            handleUiState(UiState.ErrorState(failure))
            defaultErrorHandler.handler(failure)
        }) {
            handleUiState(LoadingPlaceholderItem)
            when {
                !isDeliveryToday() && withHeader -> {
                    subSectionsResponse.value = null
                    banner.value = null
                    items.clear()
                    val stringsResponse: SSGTextsResponse? =
                        helperRepository.observeStrings().value?.ssgTexts
                    items.add(
                        EmptyEatQuicklyReplaceBasketViewItem(
                            headerDescription = stringsResponse?.ssgCatalogDesc?.title ?: String.emptyString(),
                            description = stringsResponse?.ssgCatalogOnlyEz?.description ?: String.emptyString(),
                            title = stringsResponse?.ssgCatalogOnlyEz?.title ?: String.emptyString(),
                            urlIc = stringsResponse?.ssgCatalogOnlyEzIco?.title ?: String.emptyString()
                        )
                    )
                    itemsData.value = Data(state = DataState.SUCCESS, data = items)
                    // Sent after the placeholder is published, so the screen already shows it
                    // while this send waits for a receiver.
                    if (basket?.shop == null && withHeader)
                        refreshChannel.send(true)
                    return@launch
                }

                else -> {
                    if (basket?.shop == null && withHeader)
                        refreshChannel.send(true)
                    subSectionsResponse.value = null
                    banner.value = null
                    // Clears data before the pager reset, so the collector sees an empty,
                    // non-loading state while sub-sections and banners are still null.
                    pagingState.value = PagingState()
                    pager.resetToInitialKey()

                    // Sub-sections are only loaded for a plain category listing
                    val subSectionsJob = if ((promoId == null || promoId == 0) &&
                        (filterData == null || filterData?.countSelectedFilters == 0) &&
                        translit == null
                    ) {
                        // A fresh SupervisorJob makes this async independent of the launching
                        // coroutine, so its failure is handled by its own handler and does not
                        // cancel reload.
                        async(SupervisorJob() + errorHandler.exceptionHandler { failure ->
                            handleUiState(UiState.ErrorState(failure))
                            defaultErrorHandler.handler(failure)
                        }) {
                            subSectionsResponse.value =
                                catalogRepository.getGridSubSections(categoryId, sortId, defaultErrorHandler)
                        }
                    } else null

                    var bannersJob: Deferred<Unit>? = null
                    if (categoryId != null) {
                        // Banner failures go only to the empty callback and do not change the UI
                        // state.
                        bannersJob = async(SupervisorJob() + errorHandler.exceptionHandler {
                            defaultErrorHandler.handler(it)
                        }) {
                            banner.value = catalogRepository.getCategoryInfo(categoryId, defaultErrorHandler)
                        }
                    }
                    // Banners are awaited only together with sub-sections; when no sub-sections
                    // job exists, the first page loads without waiting and the banner may arrive
                    // after it.
                    if (subSectionsJob != null) {
                        bannersJob?.let { awaitAll(subSectionsJob, it) } ?: subSectionsJob.await()
                    }

                    // Runs after the awaited calls, so the pager's default branch sees the loaded
                    // sub-sections and keeps them.
                    pager.loadNextData()
                }
            }
        }

    }

    /**
     * Of the three sync hooks, only basket sync is enabled; product quantities depend on it.
     */
    override fun shouldSyncBasket(): Boolean = true

    override fun shouldSyncBeamDraft(): Boolean = false

    override fun shouldSyncFavorites(): Boolean = false

}
