/*
 * Loads catalog products page by page and turns them into ProductItem rows for either a basket
 * mode or a beam mode, chosen by beamOnly. Each request starts when a PageState is pushed into
 * pageStateSubject: reload pushes a fresh one and loadNextPage pushes the current one again. The
 * init pipeline then fetches a page zipped with the basket or the beam draft and updates that
 * PageState's paging flags. It hands the built rows to addItems and publishes the result through
 * itemsData. The filters and sort in filterData are read on every request; applyFilter changes
 * them and recounts filterCount, but the list only changes on the next reload. categoryId,
 * beamOnly and pageIndex should be set before reload, because the pipeline reads them each time a
 * request starts.
 */
package ru.renrevo.app.ui.catalog.product.list

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.findBasketItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDateTime
import javax.inject.Inject
import paging.PageState
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.catalog.CatalogFilter
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.filter.ProductFilterData
import ru.renrevo.core.model.product.Product
import ru.renrevo.core.model.product.ProductSort
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

class ProductListViewModel @Inject constructor(
        application: Application,
        private val catalogRepository: CatalogApi,
        basketRepository: BasketApi,
        profileRepository: UserApi,
        favoritesRepository: FavoritesApi,
        beamRepository: BeamApi,
        orderRepository: OrdersApi,
        private val sharedPreferences: SharedPreferences,
        private val helperRepository: AppCache
) : BaseProductListViewModel(application, profileRepository, basketRepository, orderRepository, favoritesRepository, beamRepository) {

        /**
         * Holds the last emitted PageState. It stays empty until reload runs, so loadNextPage does
         * nothing before then.
         */
        private val pageStateSubject = BehaviorSubject.create<PageState<Unit>>()

        /**
         * Carries either a page of products with its basket or beam draft, or only an error. A
         * non-null error makes the subscriber skip building rows.
         */
        private data class ProductsData(
                val products: List<Product> = emptyList(),
                val beamOrBasket: Any? = null,
                val error: Failure? = null
        )

        /**
         * When this is set, products come from getProductsByUrl with this value, and the page
         * number, pageIndex and filterData are not passed.
         */
        var categoryId: String? = null
        /**
         * Selects beam mode: the products are filtered by selectedBrand and zipped with
         * beamDraftRequest. It also decides which of the base class's sync flags is on.
         */
        var beamOnly = false

        /**
         * Passed as the categoryId argument of getProducts on both branches.
         */
        var pageIndex = -1

        val filterCount = MutableLiveData<Int>()

        /**
         * applyFilter mutates this object in place, and it is read again each time a page is
         * requested.
         */
        var filterData = ProductFilterData.createDefault()

        /**
         * Set only when a loaded page carries a template, so it keeps the last one received.
         */
        val promoDialogTemplate = MutableLiveData<PromoDialogTemplate>()
        /**
         * Set to true after every successful page and never set back to false here.
         */
        val contentLoaded = MutableLiveData<Boolean>()

        init {
                // switchMap starts one request per emitted PageState, dropping any earlier one still
                // running, and mutates that PageState in place; loadNextPage and refresh rely on its
                // isLoading and isLastPage flags.
                compositeDisposable += pageStateSubject
                        .switchMap { pageState ->
                                val productsObservable = when {
                                        // Beam mode pairs the product page with the beam draft, so
                                        // the subscriber takes the BeamDraftResponse branch.
                                        beamOnly ->
                                                Singles.zip(
                                                        catalogRepository.getProducts(
                                                                currentPage = pageState.page,
                                                                categoryId = pageIndex,
                                                                beamBrand = selectedBrand.value,
                                                                useProfileRegion = false,
                                                                productFilterData = filterData
                                                        ),
                                                        beamDraftRequest
                                                )
                                        else ->
                                                Singles.zip(
                                                        if (categoryId != null)
                                                                catalogRepository.getProductsByUrl(categoryId!!)
                                                        else
                                                                catalogRepository.getProducts(
                                                                        currentPage = pageState.page,
                                                                        categoryId = pageIndex,
                                                                        beamBrand = null,
                                                                        useProfileRegion = false,
                                                                        productFilterData = filterData
                                                                ),
                                                        Single.just(basketRepository.basketSubject())
                                                )
                                }

                                // The request runs on the io scheduler. Results come back on the
                                // main thread because the steps below set LiveData values
                                // directly.
                                productsObservable
                                        .toObservable()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe {
                                                // LOADING is posted for every page request,
                                                // including later pages, before any result arrives.
                                                itemsData.value = Data(DataState.LOADING)
                                        }
                                        .map {
                                                val data = it.first
                                                val state = it.second
                                                pageState.apply {
                                                        // The next page is the server's current page plus
                                                        // one: currentPage 2 gives page 3. With totalPages
                                                        // 5, currentPage 5 marks the last page, and so does
                                                        // a totalCount of 0.
                                                        page = data.paging.currentPage + 1
                                                        isLastPage = data.paging.totalCount == 0 || data.paging.currentPage == data.paging.totalPages
                                                }
                                                contentLoaded.value = true
                                                data.promoDialogTemplate?.let {
                                                        promoDialogTemplate.value = it
                                                }
                                                // The basket arrives as a subject; its current value is used
                                                ProductsData((data.items), if (state is BehaviorSubject<*>) state.value else state, null)
                                        }
                                        .onErrorReturn {
                                                // The error is turned into a value inside switchMap,
                                                // so the outer subscription keeps running and later
                                                // reloads still work. Errors that are not a Failure
                                                // become UnknownFailure.
                                                ProductsData(
                                                        error = it as? Failure ?: UnknownFailure
                                                )
                                        }
                                        .doOnNext {
                                                // This runs after onErrorReturn, so isLoading is
                                                // cleared on both the success and the error paths,
                                                // which lets loadNextPage send its next request.
                                                pageState.isLoading = false
                                        }
                        }
                        .subscribe(
                                { result ->
                                        val items = result.products
                                        val beamOrBasket = result.beamOrBasket
                                        val error = result.error

                                        // On error, the page adds no rows and the error replaces
                                        // the current state.
                                        if (error != null) {
                                                itemsData.value = Data(DataState.ERROR, error = error)
                                                return@subscribe
                                        }
                                        // The branch is picked by the companion's runtime type. A
                                        // value of any other type adds no rows, but SUCCESS is
                                        // still posted below.
                                        when (beamOrBasket) {
                                                is Basket -> addItems(items.map { product ->
                                                        val basketItem = beamOrBasket.findBasketItem(product.id)
                                                        val actionMode = ProductItem.ActionMode.BASKET_ADD
                                                        // The pack quantity wins over quantityExt. A basket
                                                        // item with quantityPack 3 gives quantity 3 in pack
                                                        // mode. One with only quantityExt 12 gives 12 not in
                                                        // pack mode. A product not in the basket gives 0.
                                                        val quantity = basketItem?.let {
                                                                it.quantityPack ?: it.quantityExt
                                                        } ?: 0
                                                        val pack = basketItem?.quantityPack != null
                                                        ProductItem(
                                                                product = product,
                                                                actionMode = actionMode,
                                                                quantity = quantity,
                                                                quantityInPackMode = pack,
                                                                isSelected = false
                                                        )
                                                })
                                                is BeamDraftResponse -> addItems(
                                                        items.map { product ->
                                                                val actionMode = ProductItem.ActionMode.BEAM_ADD
                                                                // Beam rows show the beam info and favorite action
                                                                // in addition to the main info and indicators.
                                                                val visibilityMode = arrayListOf(
                                                                        ProductItem.VisibleInfo.MAIN_INFO,
                                                                        ProductItem.VisibleInfo.INDICATORS,
                                                                        ProductItem.VisibleInfo.FAVORITE_ACTION,
                                                                        ProductItem.VisibleInfo.BEAM_INFO
                                                                )
                                                                // Looks up the draft for the currently selected
                                                                // brand. If that brand has no draft, or the product
                                                                // id is not in it, the row is marked as not in the
                                                                // draft.
                                                                val manualBeam = beamOrBasket.beam[selectedBrand.value]
                                                                val added = manualBeam?.products?.any { it.id == product.id } ?: false
                                                                ProductItem(
                                                                        product = product,
                                                                        visibleInfo = visibilityMode,
                                                                        actionMode = actionMode,
                                                                        productInDraft = added
                                                                )
                                                        })
                                                // The companion is null when the basket subject
                                                // holds no value. Rows are then added only in
                                                // unauthorized mode, with zero quantity. Otherwise
                                                // the page is dropped, but SUCCESS is still posted.
                                                null -> {
                                                        if (sharedPreferences.getBoolean("SHARED_PREFERENCES_UNAUTHORIZED_MODE", false)) {
                                                                addItems(items.map { product ->
                                                                        ProductItem(
                                                                                product = product,
                                                                                actionMode = ProductItem.ActionMode.BASKET_ADD,
                                                                                quantity = 0,
                                                                                quantityInPackMode = false
                                                                        )
                                                                })
                                                        }
                                                }
                                        }
                                        // Posts the view model's items property, which addItems
                                        // maintains, rather than only this page's list.
                                        itemsData.value = Data(DataState.SUCCESS, this.items)
                                }, {}
                        )
        }

        // The server's current time, which the promotions sheet compares with its end date.
        fun getNow(): LocalDateTime? = helperRepository.observeTime().value

        /**
         * The same PageState object is emitted again. Its page was already advanced by the
         * previous result, so switchMap requests the next page.
         */
        fun loadNextPage() {
                pageStateSubject.value?.let {
                        // This guard stops duplicate requests while one is in flight, and any
                        // request after the last page has loaded.
                        if (!it.isLoading && !it.isLastPage) {
                                it.isLoading = true
                                pageStateSubject.onNext(it)
                        }
                }
        }

        /**
         * Adds up the selected count of every filter, plus the count of only the first sub-filter
         * of each filter that has sub-filters. For example, filters with 1 and 2 selected, where
         * the first has a sub-filter with 1 selected, give 4.
         */
        private fun updateFilterCount() {
                var count = 0
                filterData.filters?.let { filterList ->
                        filterList.forEach { filter ->
                                count += filter.countSelected()
                                if (!filter.subFilters.isNullOrEmpty()) {
                                        count += filter.subFilters.orEmpty().firstOrNull()?.countSelected() ?: 0
                                }
                        }
                }
                filterCount.value = count
        }

        /**
         * A null filter clears all filters and resets the sort to POPULAR. No reload happens here,
         * so the list keeps its current rows until the next reload.
         */
        fun applyFilter(productFilter: CatalogFilter?) {
                filterData.filters = productFilter?.filters
                filterData.sort = productFilter?.sort ?: ProductSort.POPULAR
                updateFilterCount()
        }

        /**
         * Only beam mode asks the base class to sync the beam draft.
         */
        override fun shouldSyncBeamDraft(): Boolean {
                return beamOnly
        }

        /**
         * Basket sync is the reverse of beam sync, so exactly one of the two is on.
         */
        override fun shouldSyncBasket(): Boolean {
                return !beamOnly
        }

        override fun reload() {
                super.reload()
                // A new PageState object replaces the old one, so switchMap drops any request
                // still running. It is created with isLoading already set, so loadNextPage waits
                // until the first page arrives.
                pageStateSubject.onNext(PageState(Unit, isLoading = true))
        }

        /**
         * Favorites are synced in both basket and beam modes.
         */
        override fun shouldSyncFavorites(): Boolean = true
}
