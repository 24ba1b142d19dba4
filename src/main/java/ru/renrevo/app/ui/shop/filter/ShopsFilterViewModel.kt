/*
 * Loads shop filters and the matching shop count for the selected city or the user's region, and
 * publishes both as LiveData with loading, success or error states. subscribe seeds the screen
 * from cached or supplied filters and then makes a first request. pushFilters feeds user edits
 * through a one-second debounce into getShopFilters. Each new request disposes the previous one,
 * so only the latest response updates the LiveData. The profile lookup is cached and shared by all
 * requests.
 */
package ru.renrevo.app.ui.shop.filter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import app.api.ShopsApi
import app.api.UserApi
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.ShopFilter
import ru.renrevo.core.model.shop.City
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class ShopsFilterViewModel @Inject constructor(
    private val shopRepository: ShopsApi,
    profileRepository: UserApi
) : DisposableViewModel() {

    /**
     * When non-null, this takes priority over the profile region in getShopFilters.
     */
    private var selectedCity: City? = null
    val shopsCountData = MutableLiveData<Data<Int>>()
    val shopFiltersData = MutableLiveData<Data<List<ShopFilter>>>()
    private var filtersSubject: PublishSubject<List<Filter>> = PublishSubject.create<List<Filter>>()

    /**
     * Passed unchanged to shopsFiltersObs with every request.
     */
    var placeCall: String? = null

    /**
     * cache() makes the profile request run once. Later getShopFilters calls reuse its result.
     */
    private var cityRegionSingle = profileRepository.profile()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .cache()

    /**
     * Holds only the in-flight filter request, apart from compositeDisposable.
     */
    private var filtersDisposable: Disposable? = null

    fun setCity(city: City?) {
        selectedCity = city
    }

    fun subscribe(shopsFilters: List<ShopFilter>?, shopFiltersMock: List<Filter>?) {
        // Debounce example: lists pushed at 0s and 0.4s produce one request with the 0.4s list at
        // about 1.4s.
        compositeDisposable.add(
            filtersSubject
                .debounce(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { newFilters -> getShopFilters(newFilters) })

        // This replaces any city set earlier through setCity.
        selectedCity = shopRepository.getCity()
        // Supplied filters are shown at once, before the network request finishes.
        shopsFilters?.let { shopFiltersData.setValue(Data(DataState.SUCCESS, it)) }

        // Flattens the filters of every ShopFilter group into one list, or yields null when no
        // groups were given.
        val filterList: ArrayList<Filter>? = shopsFilters?.let {
            val filterList = ArrayList<Filter>()
            it.forEach { filterExpandable ->
                filterList.addAll(filterExpandable.filters)
            }
            filterList
        }

        // For each mock filter, properties are copied onto the first flattened filter with the
        // same id. Ids with no match are ignored.
        shopFiltersMock?.forEach { shopFilter ->
            filterList?.firstOrNull { it.id == shopFilter.id }?.properties = shopFilter.properties
        }

        // With no groups supplied, the mock list is sent as is.
        getShopFilters(filterList ?: shopFiltersMock)
    }


    override fun onCleared() {
        filtersDisposable?.dispose()
        super.onCleared()
    }

    fun getShopFilters(filters: List<Filter>? = null) {
        // Without a selected city the user's profile region is used, falling back to region 77
        val cityRegionSingle: Single<Pair<Int, Int?>> = selectedCity?.let { city ->
            Single.just(Pair(city.regionId, city.id))
        } ?: this.cityRegionSingle.map { Pair(it.user.region?.id ?: 77, null) }

        // Cancels the previous request so a slower, older response cannot overwrite a newer one.
        filtersDisposable?.dispose()
        filtersDisposable =
            cityRegionSingle.flatMap { (regionId, cityId) ->
                shopRepository.shopsFiltersObs(filters, regionId, cityId, placeCall)
                    .subscribeOn(Schedulers.io())
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    shopFiltersData.setValue(Data(DataState.LOADING))
                    shopsCountData.setValue(Data(DataState.LOADING))
                }
                .subscribe({
                    shopFiltersData.setValue(Data(DataState.SUCCESS, it.shops))
                    shopsCountData.setValue(Data(DataState.SUCCESS, it.shopsCount))
                }, { error ->
                    if (error is Failure) {
                        shopsCountData.setValue(Data(DataState.ERROR, error = error))
                        shopFiltersData.setValue(Data(DataState.ERROR, error = error))
                    } else {
                        shopsCountData.setValue(Data(DataState.ERROR))
                        shopFiltersData.setValue(Data(DataState.ERROR))
                    }
                })
    }

    /**
     * Goes through the debounce set up in subscribe, so nothing is requested until subscribe has
     * run.
     */
    fun pushFilters(filters: List<Filter>) {
        filtersSubject.onNext(filters)
    }
}
