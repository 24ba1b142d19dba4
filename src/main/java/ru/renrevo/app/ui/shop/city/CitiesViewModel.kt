/*
 * Builds the grouped and filtered city list for the city picker and exposes it as LiveData of Data
 * states. loadCities zips regions with cities, then recombines that result with the latest search
 * query each time the query changes, so typing refilters the loaded lists without loading them
 * again.
 */
package ru.renrevo.app.ui.shop.city

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import app.adapter.DiffItem
import app.api.ShopsApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.adapter.delegates.RadioViewItem
import ru.renrevo.app.ui.common.adapter.delegates.TextItem
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.shop.City

class CitiesViewModel @Inject constructor(
    private val shopRepository: ShopsApi
) : DisposableViewModel() {

    /**
     * Starting with an empty value lets combineLatest emit the unfiltered list at once, before any
     * typing.
     */
    private val searchQuery: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    val citiesState: MutableLiveData<Data<List<DiffItem>>> = MutableLiveData()

    fun loadCities(selectedCity: City?) {
        val data = shopRepository.regions().zipWith(shopRepository.citiesObs()) { regions: List<Region>, cities: List<City> ->
            RegionCities(regions, cities)
        }
        val query = searchQuery
        compositeDisposable.add(
            Observable.combineLatest(data.toObservable(), query) { citiesAtRegions: RegionCities, searchQuery: String ->
                citiesAtRegions.regions.fold(arrayListOf<DiffItem>()) { acc, region ->
                    val citiesAtRegion = citiesAtRegions.cities.asSequence()
                        .filter { it.regionId == region.id }
                        .filter { it.name.contains(searchQuery.trim(), true) }
                        .map { RadioViewItem(it.name, selectedCity?.id == it.id, it) }
                        .toList()
                    if (citiesAtRegion.isNotEmpty()) {
                        acc += TextItem(region.name)
                        acc += citiesAtRegion
                    }
                    acc
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { citiesState.setValue(Data(DataState.LOADING)) }
                .subscribe({ citiesState.setValue(Data(DataState.SUCCESS, it)) },
                    { error -> citiesState.setValue(Data(DataState.ERROR, error = error as? Failure)) }
                )
        )
    }

    fun setSearchQuery(query: String) {
        searchQuery.onNext(query)
    }

    data class RegionCities(val regions: List<Region>, val cities: List<City>)
}
