/*
 * Loads brand-rated products page by page for a date range, joins each page with the user's beam
 * draft, and appends the results as rows to the inherited items list. A BehaviorSubject of
 * PageState drives the loading. resetPaging pushes a fresh state, requestNextPage re-emits the
 * current one, and the init pipeline fetches that page on the io scheduler, advances the state in
 * place and handles the outcome on the main thread. Results and errors go to itemsData, and
 * whether a page came back empty goes to emptyStateLiveData. Nothing loads until resetPaging has
 * put a state into the subject.
 */
package ru.renrevo.app.ui.history.rating.beam

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.PurchasesApi
import app.api.UserApi
import beam.BeamCatalogFilter
import beamdate.BeamDateItem
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import paging.PageState
import app.res.ColorIds
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.app.ui.common.adapter.delegates.ProductItem
import ru.renrevo.core.model.beam.BeamDraftResponse
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.filter.DateRange
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.product.Product
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.Singles
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class BeamRatingViewModel @Inject constructor(
    app: Application,
    basketRepository: BasketApi,
    beamRepository: BeamApi,
    favoritesRepository: FavoritesApi,
    profileRepository: UserApi,
    orderRepository: OrdersApi,
    private val historyRepository: PurchasesApi
) : BaseProductListViewModel(
    app,
    profileRepository,
    basketRepository,
    orderRepository,
    favoritesRepository,
    beamRepository
) {

    /**
     * Between resets it holds a single PageState object. The pipeline changes its page, isLastPage
     * and isLoading fields in place, and requestNextPage emits that same object again.
     */
    private val pageStateSubject = BehaviorSubject.create<PageState<Unit>>()

    /**
     * Set from every successful page, so a later page with no products also sets it to true.
     */
    val emptyStateLiveData = MutableLiveData<Boolean>()

    /**
     * Starts as the span from three calendar months before construction up to construction time.
     * It is read when each request is built, so a new value takes effect with the next page
     * loaded.
     */
    var dateRange = run {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -3)
        DateRange(calendar.time, Date())
    }

    /**
     * Fixed screen switches: of these three, only filtering is enabled.
     */
    fun isSearchEnabled(): Boolean = false

    fun isFilterEnabled(): Boolean = true

    fun isSortEnabled(): Boolean = false

    /**
     * Of the three sync flags, only the beam draft one is on.
     */
    override fun shouldSyncBasket(): Boolean = false

    override fun shouldSyncBeamDraft(): Boolean = true

    override fun shouldSyncFavorites(): Boolean = false

    init {
        // Registered in compositeDisposable so the subscription is disposed together with the base
        // class's other subscriptions.
        compositeDisposable.add(
            pageStateSubject
                .switchMap { pageState ->
                    Singles.zip(
                        historyRepository.loadBrandRatings(
                            RatingsFilters(
                                range = dateRange
                            ), pageState.page, selectedBrand
                        ), beamDraftRequest
                    )
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { itemsData.setValue(Data(DataState.LOADING)) }
                        .map {
                            val paging = it.first.paging
                            val container = it.first.rating
                            // The page that was requested; the state moves on to the next one
                            val page = pageState.page
                            // The next page follows the server's reported current page, not the
                            // requested one. For example, currentPage 2 makes the next request ask
                            // for page 3.
                            pageState.page = paging.currentPage + 1
                            // Paging ends on an empty result or when the current page equals
                            // totalPages. For example, with totalPages 3, requestNextPage stops
                            // asking after page 3.
                            pageState.isLastPage =
                                paging.totalCount == 0 || paging.currentPage == paging.totalPages
                            val list = container.items.map { wrapper -> wrapper.product }
                            RatingData(
                                products = list,
                                beamDraftResponse = it.second,
                                currentPage = page
                            )
                        }
                        .onErrorReturn { RatingData(error = it as? Failure ?: UnknownFailure) }
                        .doOnNext { pageState.isLoading = false }
                }
                .subscribe(
                    {
                        // These positional destructurings take products, draft, error and
                        // requested page from RatingData in that order.
                        val (products) = it
                        val (_, beamDraftResponse) = it
                        val (_, _, error) = it
                        val (_, _, _, currentPage) = it
                        // On error no rows are added and emptyStateLiveData keeps its previous
                        // value.
                        if (error != null) {
                            itemsData.setValue(Data(DataState.ERROR, error = error))
                            return@subscribe
                        }
                        emptyStateLiveData.setValue(products.isEmpty())
                        val visibleInfo =
                            arrayListOf(
                                ProductItem.VisibleInfo.MAIN_INFO,
                                ProductItem.VisibleInfo.BEAM_INFO,
                                ProductItem.VisibleInfo.INDICATORS
                            )
                        // The header rows are added only with page 1, so they stay above the
                        // products. Slot counts fall back to 0 without a draft or when the draft
                        // map lacks the brand.
                        if (currentPage != null && currentPage == 1) {
                            addItems(listOf(
                                BeamCatalogFilter(
                                    beamDraftResponse?.beam?.get(selectedBrand.value)?.slots?.filled ?: 0,
                                    beamDraftResponse?.beam?.get(selectedBrand.value)?.slots?.max ?: 0,
                                    brand = selectedBrand
                                ),
                                BeamDateItem(dateRange, ColorIds.DIVIDER),
                                DividerItem(ColorIds.DIVIDER, 12)
                            ))
                        }
                        val items =
                            products
                                .map {
                                    // A product counts as in the draft when the selected brand's
                                    // draft entry holds a product with the same id. Without a
                                    // draft, or without an entry for that brand, it is false.
                                    ProductItem(
                                        product = it,
                                        actionMode = ProductItem.ActionMode.BEAM_ADD,
                                        visibleInfo = visibleInfo,
                                        productInDraft = beamDraftResponse?.beam?.get(selectedBrand.value)?.products?.any { product ->
                                            product.id == it.id
                                        } ?: false
                                    )
                                }
                        addItems(items)
                        // items keeps growing across pages, so the full list is published
                        // every time.
                        itemsData.setValue(Data(DataState.SUCCESS, this.items))
                    },
                    {
                        // Reached only by errors outside the inner chain, since that chain
                        // converts its errors into RatingData. An error that is not a Failure is
                        // passed on as null.
                        itemsData.setValue(Data(DataState.ERROR, error = it as? Failure))
                    })
        )
    }

    /**
     * Calls reload and then pushes a new PageState already marked as loading, so requestNextPage
     * is ignored until the first page answers.
     */
    fun resetPaging() {
        reload()
        pageStateSubject.onNext(PageState(Unit, isLoading = true))
    }

    /**
     * Page field of the latest state: after a response this is the next page to request, and it is
     * null before the first resetPaging.
     */
    val currentPage: Int?
        get() = pageStateSubject.value?.page

    /**
     * Emits the existing state again so the pipeline fetches its page. The request is ignored
     * before any reset, while a load is running, and after the last page.
     */
    fun requestNextPage() {
        val value = pageStateSubject.value
        if (value != null && !value.isLoading && !value.isLastPage) {
            value.isLoading = true
            pageStateSubject.onNext(value)
        }
    }

    /**
     * Carries one page's outcome from the background chain to the subscriber: either products
     * together with the draft and the requested page, or only an error.
     */
    private data class RatingData(
        val products: List<Product> = emptyList(),
        val beamDraftResponse: BeamDraftResponse? = null,
        val error: Failure? = null,
        val currentPage: Int? = null
    )

}
