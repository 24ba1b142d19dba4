/*
 * View model that loads the rating history a page at a time and publishes the pages gathered so
 * far, or an error, through LiveData. Each PageState pushed into pageStateSubject starts a
 * repository request through switchMap. The result is sent to resultSubject and from there to
 * ratingsState. The same PageState object is changed in place as pages arrive, so its list grows
 * with every page. resetPages must run first, because loadNextPage does nothing while the subject
 * is empty.
 */
package ru.renrevo.app.ui.history.rating

import app.adapter.DiffItem
import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.PurchasesApi
import app.api.UserApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import paging.PageState
import ratinglist.RatingHeaderItem
import app.res.ColorIds
import java.util.Date
import javax.inject.Inject
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.BaseProductListViewModel
import ru.renrevo.app.ui.common.adapter.delegates.DividerItem
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.rating.Rating

class RatingViewModel @Inject constructor(
    private val historyRepository: PurchasesApi,
    application: Application,
    basketRepository: BasketApi,
    favoritesRepository: FavoritesApi,
    beamRepository: BeamApi,
    orderRepository: OrdersApi,
    profileRepository: UserApi
) : BaseProductListViewModel(application, profileRepository, basketRepository, orderRepository, favoritesRepository, beamRepository) {

    private val pageStateSubject = BehaviorSubject.create<PageState<ArrayList<Rating>>>()

    val totalCount = MutableLiveData<Int>()
    val startDate = MutableLiveData<Date>()
    val endDate = MutableLiveData<Date>()

    val ratingsState = MutableLiveData<Data<List<Rating>>>()
    private val resultSubject = BehaviorSubject.create<RatingData>()

    /**
     * The initial value skips the setter, which is why init sets totalCount separately.
     */
    var filters: RatingsFilters = historyRepository.getRatingsFilters()
        set(value) {
            field = value
            totalCount.value = value.countSelectedFilters()
        }

    var isLoading: Boolean = false

    /**
     * Holds the next page to request, because each load stores currentPage + 1. It is null until
     * resetPages has been called.
     */
    val pageNumber: Int? get() = pageStateSubject.value?.page

    init {
        totalCount.value = historyRepository.getRatingsFilters().countSelectedFilters()

        // switchMap drops any request still in flight when a new PageState is emitted. observeOn
        // comes before map, so the LiveData writes inside map happen on the main thread.
        compositeDisposable.add(pageStateSubject.switchMap { pageState ->
            historyRepository.loadRatingsPage(filters, pageState.page)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { }
                .map {
                    val paging = it.paging
                    // Advance to the next page and detect the last one
                    pageState.page = paging.currentPage + 1
                    // With currentPage 3 and totalPages 3 this is the last page. A totalCount of 0
                    // also ends paging.
                    pageState.isLastPage = paging.totalCount == 0 || paging.currentPage == paging.totalPages
                    startDate.value = it.rating.dateStart
                    endDate.value = it.rating.dateEnd

                    // Appends to the shared list, so RatingData carries every page loaded so far,
                    // not just the newest one.
                    pageState.items.addAll(it.rating.items)
                    RatingData(pageState.items)
                }
                .onErrorReturn { RatingData(error = it as? Failure ?: UnknownFailure) }
                .doOnNext {
                    // Runs on both success and error, so loadNextPage can try again afterwards.
                    pageState.isLoading = false
                }
        }.subscribe { resultSubject.onNext(it) })

        compositeDisposable.add(
            resultSubject.subscribe { data ->
                if (data.error != null) {
                    ratingsState.value = Data(DataState.ERROR, error = data.error)
                } else {

                    val items = ArrayList<DiffItem>()
                    if (data.rating.isNotEmpty()) {
                        // header
                        items.add(RatingHeaderItem(filters.range, ColorIds.headerBackground))
                        items.add(DividerItem(ColorIds.divider, 8))
                    }

                    // Publishes the accumulated ratings list.
                    ratingsState.value = Data(DataState.SUCCESS, data = data.rating)
                }
            }
        )
    }

    override fun shouldSyncBasket(): Boolean = true

    override fun shouldSyncBeamDraft(): Boolean = false

    override fun shouldSyncFavorites(): Boolean = false

    fun loadNextPage() {
        val pageState = pageStateSubject.value ?: return
        // Blocks a second request while one is loading and stops once the last page is reached.
        if (!pageState.isLoading && !pageState.isLastPage) {
            pageState.isLoading = true
            pageStateSubject.onNext(pageState)
        }
    }

    fun resetPages() {
        // Starts over with a fresh empty list marked as loading. The emission starts a new load
        // and cancels the previous one.
        pageStateSubject.onNext(PageState(ArrayList(), isLoading = true))
    }

    private data class RatingData(
        val rating: List<Rating> = emptyList(),
        val error: Failure? = null
    )
}
