package ru.renrevo.app.ui.shop.filter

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

/**
 * Loads shop filter groups and shop count for the chosen city, or for the profile region when no
 * city is set. Both LiveData holders move through LOADING, then SUCCESS or ERROR together.
 */
class ShopsFilterViewModel @Inject constructor(
    private val shopRepository: ShopsApi,
    profileRepository: UserApi
) : DisposableViewModel() {

    private var selectedCity: City? = null
    val shopsCountData = MutableLiveData<Data<Int>>()
    val shopFiltersData = MutableLiveData<Data<List<ShopFilter>>>()
    private var filtersSubject: PublishSubject<List<Filter>> = PublishSubject.create<List<Filter>>()

    var placeCall: String? = null

    private var cityRegionSingle = profileRepository.getProfile()
        .w(io.reactivex.schedulers.Schedulers.io())
        .r(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .e()

    private var filtersDisposable: io.reactivex.disposables.Disposable? = null

    fun setCity(city: City?) {
        selectedCity = city
    }

    /**
     * Groups passed in are shown at once. Their flattened filters then get properties from mock
     * entries with the same id. With no groups, the mock list is sent unchanged.
     */
    fun subscribe(shopsFilters: List<ShopFilter>?, shopFiltersMock: List<Filter>?) {
        compositeDisposable.c(
            filtersSubject
                .n(1, TimeUnit.SECONDS)
                .X(io.reactivex.schedulers.Schedulers.io())
                .M(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .T { newFilters -> getShopFilters(newFilters) })

        // Replaces any city passed to setCity earlier.
        selectedCity = shopRepository.getCity()
        shopsFilters?.let { shopFiltersData.o(Data(DataState.SUCCESS, it)) }

        val filterList: ArrayList<Filter>? = shopsFilters?.let {
            val filterList = ArrayList<Filter>()
            it.forEach { filterExpandable ->
                filterList.addAll(filterExpandable.filters)
            }
            filterList
        }

        // Mock entries without a matching id are ignored. A match has its properties replaced, not
        // merged. The Filter objects are shared with the groups already posted, so those groups
        // change too.
        shopFiltersMock?.forEach { shopFilter ->
            filterList?.firstOrNull { it.id == shopFilter.id }?.properties = shopFilter.properties
        }

        getShopFilters(filterList ?: shopFiltersMock)
    }


    override fun onCleared() {
        filtersDisposable?.a()
        super.onCleared()
    }

    fun getShopFilters(filters: List<Filter>? = null) {
        // Without a selected city the user's profile region is used, falling back to region 77
        val cityRegionSingle: Single<Pair<Int, Int?>> = selectedCity?.let { city ->
            Single.just(Pair(city.regionId, city.id))
        } ?: cityRegionSingle.q { Pair(it.user.region?.id ?: 77, null) }

        filtersDisposable?.a()
        filtersDisposable =
            cityRegionSingle.m { (regionId, cityId) ->
                shopRepository.observeShopsFilters(filters, regionId, cityId, placeCall)
                    .w(io.reactivex.schedulers.Schedulers.io())
            }.w(io.reactivex.schedulers.Schedulers.io())
                .r(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .i {
                    shopFiltersData.o(Data(DataState.LOADING))
                    shopsCountData.o(Data(DataState.LOADING))
                }
                .u({
                    shopFiltersData.o(Data(DataState.SUCCESS, it.shops))
                    shopsCountData.o(Data(DataState.SUCCESS, it.shopsCount))
                }, { error ->
                    if (error is Failure) {
                        shopsCountData.o(Data(DataState.ERROR, error = error))
                        shopFiltersData.o(Data(DataState.ERROR, error = error))
                    } else {
                        shopsCountData.o(Data(DataState.ERROR))
                        shopFiltersData.o(Data(DataState.ERROR))
                    }
                })
    }

    fun pushFilters(filters: List<Filter>) {
        filtersSubject.onNext(filters)
    }
}
