/*
 * Backs a shop list screen with paged, filtered shop loading, separate full lists of shops, a
 * filter badge count, a header title and choosing a pickup shop. Paging runs through shopsSubject:
 * each emission resolves a region and area, from city or else the user profile, then fetches one
 * page. The page is appended to pagingState.items and the whole list is published to shopsData.
 * Callers set city, filters and userLocation before loadNextPage or resetPagingState, because the
 * pipeline reads those fields at fetch time. The full-list requests both write to badgeShopsData,
 * and pickup selection goes through the basket in a coroutine.
 */
package ru.renrevo.app.ui.shop.viewmodels

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import app.api.ShopApi
import app.api.ShopsApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import paging.PageState
import app.res.AppResources
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.shop.City
import ru.renrevo.core.model.shop.ShopLocation
import shops.HeaderItem

abstract class ShopsViewModel(
    private val shopRepository: ShopsApi,
    private val badgeRepository: ShopApi,
    private val profileRepository: UserApi,
    private val basketRepository: BasketApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    var pickUpOnly = false
    var courierOnly = false
    var userLocation: Location? = null
    var selectedShop: ShopLocation? = null
    var city: City? = null
    var filters: List<Filter>? = null
    var firstPage = true

    /**
     * The pipeline reads this field directly and ignores the emitted value, so replacing it in
     * reset or resetPagingState changes what the next fetch appends to.
     */
    private var pagingState = PageState<ArrayList<ShopLocation>>(ArrayList())
    /**
     * Every onNext starts a fetch, and switchMap drops a request still in flight when a newer
     * emission arrives.
     */
    private val shopsSubject = io.reactivex.subjects.BehaviorSubject.create<PageState<ArrayList<ShopLocation>>>()

    val readState = MutableLiveData("READ")
    val filterCount = MutableLiveData<Int>()
    val progressVisible = MutableLiveData<Boolean>()
    val selectedShopData = MutableLiveData<ShopLocation?>()
    val badgeShopsData = MutableLiveData<Data<List<ShopLocation>>>()
    val shopsData = MutableLiveData<Data<List<ShopLocation>>>()
    val pickUpEvent = SingleLiveEvent<Data<ShopLocation?>>()
    val cityTitle = MutableLiveData<HeaderItem>()

    /**
     * True only when the basket has both a shop id and an order date; a shop alone gives false.
     */
    fun hasPickUpDate(): Boolean {
        val basketShopId = basketRepository.basketStateFlow().value?.shop?.id
        val hasDelivery = basketRepository.basketStateFlow().value?.orderDateInfo?.orderDate != null
        return basketShopId != null && hasDelivery
    }

    init {
        selectedShopData.setValue(null)
        compositeDisposable.add(
            shopsSubject
                .switchMap { pageState ->
                    val selectedCity = city
                    // Without a chosen city, the profile's region id is used with a null area,
                    // falling back to region id 77 when the profile has no region.
                    if (selectedCity == null) {
                        profileRepository.profile().map { profile ->
                            (profile.user.region?.id ?: 77) to null
                        }.toObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError {
                                // A profile failure is reported here and then swallowed by the
                                // empty resume below, so shopsSubject stays subscribed and a later
                                // emission can retry.
                                pagingState.isLoading = false
                                shopsData.setValue(Data(DataState.ERROR, null, it as? Failure))
                            }
                            .onErrorResumeNext(Observable.empty())
                    } else {
                        Observable.just(selectedCity.regionId to selectedCity.id)
                    }
                }
                .switchMap { (regionId, areaId) ->
                    val isFirstPage = pagingState.page == 1
                    // The user's own shops are requested only for page 1, so later pages do not
                    // list them again.
                    return@switchMap shopRepository.shops(
                        filters,
                        userLocation?.latitude,
                        userLocation?.longitude,
                        regionId,
                        areaId,
                        page = pagingState.page,
                        includeUserShops = isFirstPage
                    )
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { shopsData.setValue(Data(DataState.LOADING)) }
                        .doOnNext { response ->
                            pagingState.page = response.paging.currentPage + 1
                            // The next page is currentPage + 1. With currentPage 3 and totalPages
                            // 3, page becomes 4 and isLastPage is set, so loadNextPage stops
                            // emitting. An empty result with totalCount 0 also ends paging.
                            pagingState.isLastPage =
                                response.paging.totalCount == 0 || response.paging.currentPage == response.paging.totalPages
                            // The user's own shops are marked userShop = true on the objects
                            // themselves and appended ahead of that page's regular shops.
                            response.userShops?.map { shop -> shop.userShop = true; shop }
                                ?.let { pagingState.items.addAll(it) }
                            // user's own shops are already listed above, skip their duplicates
                            pagingState.items
                                .addAll(response.shops.filter { shop ->
                                    response.userShops?.firstOrNull { it.id == shop.id } == null
                                })
                        }
                        .map { Data<List<ShopLocation>>(DataState.SUCCESS, pagingState.items) }
                        .onErrorReturn { Data(DataState.ERROR, null, it as? Failure) }
                }
                .subscribe({
                    // Clearing isLoading here re-enables loadNextPage. Fetch errors reach this
                    // handler as ERROR Data, because onErrorReturn converts them.
                    pagingState.isLoading = false
                    shopsData.setValue(it)
                }, {
                    // Runs only for errors that escape the inner chains, and it also clears
                    // isLoading.
                    pagingState.isLoading = false
                    shopsData.setValue(Data(DataState.ERROR, null, it as? Failure))
                })
        )
    }

    fun loadNextPage() {
        // Skips the request when paging has finished or a page is already loading.
        if (pagingState.isLastPage || pagingState.isLoading) {
            return
        }
        // isLoading is set before emitting, so repeated scroll callbacks cause only one fetch.
        pagingState.isLoading = true
        shopsSubject.onNext(pagingState)
    }

    /**
     * Loads shops near userLocation for the profile's region and publishes them sorted by
     * ascending distance.
     */
    fun requestAllBadgeShops() {
        compositeDisposable.add(
            profileRepository.profile()
                .flatMap { profile ->
                    val region = profile.user.region
                    badgeRepository.getShops(
                        userLocation?.latitude,
                        userLocation?.longitude,
                        region?.id
                    )
                }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { badgeShopsData.setValue(Data(DataState.LOADING)) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ badgeShops ->
                    badgeShopsData.setValue(
                        Data(
                            DataState.SUCCESS,
                            badgeShops.shops.sortedWith(compareBy { it.distance })
                        )
                    )
                }, { error ->
                    badgeShopsData.setValue(Data(DataState.ERROR, null, error as? Failure))
                })
        )
    }

    /**
     * Fetches every shop for the region in one response by asking for Int.MAX_VALUE items per
     * page. It uses the chosen city's region and id when set, otherwise the profile region
     * (fallback 77) with no city.
     */
    fun requestAllShops() {
        val cityRegionSingle = city?.let { city ->
            Single.just(city.regionId to city.id)
        } ?: profileRepository.profile().map { profile ->
            (profile.user.region?.id ?: 77) to null
        }
        compositeDisposable.add(
            cityRegionSingle
                .flatMap { cities ->
                    shopRepository.shops(
                        filters,
                        region = cities.first,
                        city = cities.second,
                        itemsPerPage = Int.MAX_VALUE
                    ).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { badgeShopsData.setValue(Data(DataState.LOADING)) }
                .subscribe({ badgeShops ->
                    badgeShopsData.setValue(
                        Data(
                            DataState.SUCCESS,
                            badgeShops.shops.sortedWith(compareBy { it.distance })
                        )
                    )
                }, { error ->
                    badgeShopsData.setValue(Data(DataState.ERROR, null, error as? Failure))
                })
        )
    }

    /**
     * Sums each filter's selected count plus the selected count of its first sub-filter. For
     * example, filters with 2 and 1 selected, where the first filter's first sub-filter has 3,
     * give 6. With null filters the result is 0.
     */
    fun updateFilterCount() {
        val size = filters?.fold(0) { sum, filter ->
            sum + filter.countSelected() + (filter.subFilters.orEmpty().firstOrNull()?.countSelected() ?: 0)
        } ?: 0
        filterCount.setValue(size)
    }

    /**
     * Starts over from a fresh state and emits at once, bypassing the guard in loadNextPage.
     */
    fun resetPagingState() {
        pagingState = PageState<ArrayList<ShopLocation>>(ArrayList())
        shopsSubject.onNext(pagingState)
    }

    /**
     * With a city, the title uses the city name and no network call is made. Otherwise it uses the
     * profile region name, or empty text when there is no region. postValue is used because the
     * profile result is not moved to the main thread. A profile error leaves cityTitle unchanged.
     */
    fun requestSelectCityStrings() {
        city?.let { city ->
            cityTitle.postValue(HeaderItem(AppResources.cityShopsTitle, city.name))
            return
        }
        compositeDisposable.add(
            profileRepository.profile()
                .subscribe({ response ->
                    val region = response.user.region
                    cityTitle.postValue(HeaderItem(AppResources.regionShopsTitle, region?.name ?: ""))
                }, { })
        )
    }

    /**
     * Clears the selection, location and city and replaces pagingState without emitting. filters,
     * pickUpOnly and courierOnly keep their values.
     */
    fun reset() {
        selectedShopData.setValue(null)
        selectedShop = null
        firstPage = true
        userLocation = null
        city = null
        pagingState = PageState<ArrayList<ShopLocation>>(ArrayList())
    }

    /**
     * Publishes LOADING, asks the basket to select the shop, and then publishes the basket's shop
     * both as the selection and as SUCCESS; that shop is null when the basket is null. A thrown
     * failure instead publishes ERROR and is passed to onError's handler.
     */
    fun selectAsPickUp(item: ShopLocation) {
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            pickUpEvent.setValue(Data(DataState.ERROR, null, failure))
            onError.handler.invoke(failure)
        }) {
            pickUpEvent.setValue(Data(DataState.LOADING))
            val basket = basketRepository.selectShop(item, onError)
            selectedShopData.setValue(basket?.shop)
            pickUpEvent.setValue(Data(DataState.SUCCESS, basket?.shop))
        }
    }
}
