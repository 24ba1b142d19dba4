/*
 * Loads pages of promotion products and turns them into ProductItems, in basket mode or beam mode
 * depending on the paging flag. Each PageState pushed into pageStates, by reload or
 * requestNextPage, is switch-mapped to a request that zips the products page with either the beam
 * draft or the basket subject. The result is mapped on the main thread into items added through
 * addItems and published to itemsData. The same PageState object is mutated in place: its page
 * number advances, isLastPage is set, and the subscriber clears isLoading, so requestNextPage
 * relies on reload having run first.
 */
package ru.renrevo.app.ui.catalog.product.promotion

import android.app.Application
import app.adapter.DiffItem
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.CatalogApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import paging.PageState
import io.reactivex.rxkotlin.Singles
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.error.Failure
import app.basket.findBasketItem

class PromotionProductsViewModel @Inject constructor(
        app: Application,
        basketRepository: BasketApi,
        favoritesRepository: FavoritesApi,
        profileRepository: UserApi,
        beamRepository: BeamApi,
        orderRepository: OrdersApi,
        private val catalogRepository: CatalogApi,
        private val helperRepository: AppCache
) : BaseProductListViewModel(app, profileRepository, basketRepository, orderRepository, favoritesRepository, beamRepository) {

    /**
     * BehaviorSubject keeps the last PageState, so requestNextPage and the subscriber can read and
     * mutate it after emission.
     */
    private val pageStates = BehaviorSubject.create<PageState<Unit>>()
    /**
     * When true, pages load in beam mode against the draft. When false, they load in basket mode
     * against the basket.
     */
    private var paging: Boolean = false

    /**
     * Both ids start at -1 and are passed unchanged to observePromotionProducts until the setters
     * replace them.
     */
    private var sortId = -1
    private var filterId = -1
    val isPagingActive get() = paging

    fun isPaging() = paging
    fun isPagingEnabled() = true
    fun isNotPaging() = !paging

    // The beam draft is followed while paging, the basket otherwise.
    override fun shouldSyncBeamDraft(): Boolean = paging
    override fun shouldSyncBasket(): Boolean = !paging
    override fun shouldSyncFavorites(): Boolean = true

    fun getSortId() = sortId
    fun setSortId(sortId: Int) {
        this.sortId = sortId
    }

    fun getFilterId() = filterId
    fun setFilterId(filterId: Int) {
        this.filterId = filterId
    }

    fun setPaging(enabled: Boolean) {
        this.paging = enabled
    }

    /**
     * A fresh PageState with isLoading true starts loading anew, and switchMap drops any request
     * still running for the previous state.
     */
    override fun reload() {
        super.reload()

        pageStates.onNext(PageState(Unit, isLoading = true))
    }

    init {
        compositeDisposable.add(pageStates
                .switchMap { pageState ->
                    if (isPagingActive) {
                        Singles.zip(
                                catalogRepository.observePromotionProducts(
                                        pageState.page,
                                        sortId,
                                        filterId
                                ),
                                beamDraftRequest
                        )
                    } else {
                        // The subject itself is passed on, and the map below reads its value once
                        // the page has arrived.
                        Singles.zip(
                                catalogRepository.observePromotionProducts(
                                        pageState.page,
                                        sortId,
                                        filterId
                                ),
                                Single.just(basketRepository.basketSubject())
                        )
                    }
                            .toObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { itemsData.value = Data(DataState.LOADING) }
                            .map { (data, ext) ->
                                // the basket comes as a subject holding its current value
                                val sub = ext as? BehaviorSubject<*>
                                // If ext is not a BehaviorSubject, this branch adds nothing.
                                if (sub != null) {
                                    addItems(data.items.map { product ->
                                        val basketItem = (sub.value as? Basket)?.findBasketItem(
                                                product.id
                                        )
                                        // Quantity prefers quantityPack, then quantityExt, then 0.
                                        // For example, pack 3 gives quantity 3 with
                                        // quantityInPackMode true, while pack null and ext 5 gives
                                        // 5 with pack mode false.
                                        ProductItem(
                                                product,
                                                actionMode = ProductItem.ActionMode.BASKET_ADD,
                                                quantity = basketItem?.quantityPack
                                                        ?: basketItem?.quantityExt ?: 0,
                                                quantityInPackMode = basketItem?.quantityPack != null
                                        )
                                    })
                                }
                                // productInDraft is true only when the draft entry for the
                                // selected brand lists this product id. A missing entry yields
                                // false.
                                if (ext is BeamDraftResponse) {
                                    addItems(data.items.map { product ->
                                        ProductItem(
                                                product,
                                                actionMode = ProductItem.ActionMode.BEAM_ADD,
                                                productInDraft = ext.beam[selectedBrand.value]?.products?.any { it.id == product.id }
                                                        ?: false
                                        )
                                    })
                                }

                                // For example, currentPage 2 of totalPages 5 sets the next page to
                                // 3 and leaves isLastPage false. currentPage 5 marks the last
                                // page.
                                pageState.page = data.paging.currentPage + 1
                                pageState.isLastPage = data.paging.currentPage == data.paging.totalPages

                                // Emits the whole items list, not only this page's data.items.
                                Data<List<DiffItem>>(DataState.SUCCESS, items)
                            }
                            .onErrorReturn { Data<List<DiffItem>>(DataState.ERROR, error = it as? Failure) }
                }
                .subscribe {
                    // This is the same object the switchMap received, so clearing the flag
                    // re-enables requestNextPage. Errors also arrive here through onErrorReturn
                    // without advancing the page, so the next request retries the same page.
                    pageStates.value!!.isLoading = false
                    itemsData.value = it
                })
    }

    fun requestNextPage() {
        // Requires reload to have run first; otherwise the subject is empty and this
        // throws.
        val state = pageStates.value!!
        // Skips the call while a load is running or after the last page.
        if (!state.isLoading && !state.isLastPage) {
            // The flag is set before re-emitting the same object, so a second call made before the
            // result arrives is ignored.
            state.isLoading = true
            pageStates.onNext(state)
        }
    }
}
