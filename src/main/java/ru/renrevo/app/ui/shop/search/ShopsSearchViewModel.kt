/*
 * Loads shop locations for the search screen and publishes them through one LiveData as loading,
 * success or error. A search first picks the region and optional city, either from the city set on
 * the view model or from the cached user profile. An empty query then filters the locally stored
 * locations, and any other query calls the shops API with the flattened filters. Each new search
 * disposes the previous subscription, and clearing the view model disposes the last one.
 */
package ru.renrevo.app.ui.shop.search

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import app.api.ShopsApi
import app.api.UserApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.ShopFilter
import ru.renrevo.core.model.shop.City
import ru.renrevo.core.model.shop.ShopLocation
import io.reactivex.Single

class ShopsSearchViewModel @Inject constructor(
    private val shopRepository: ShopsApi,
    profileRepository: UserApi
) : DisposableViewModel() {

    val locationsLiveData = MutableLiveData<Data<List<ShopLocation>>>()

    /**
     * Holds only the latest search, so an older request cannot post its result after a newer one
     * starts.
     */
    private var disposable: Disposable? = null
    /**
     * Is read only when a search starts, so changing it does not refresh results already shown.
     */
    private var city: City? = null

    /**
     * cache() fetches the profile at most once and replays that outcome to every later search,
     * including a failure.
     */
    private val profileSingle = profileRepository.profile()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .cache()

    private fun requestShops(query: String, shopsFilters: List<ShopFilter>?) {

        // Merges the inner filters of every ShopFilter into one list. A null argument gives null,
        // and an empty list gives an empty list.
        val filters = shopsFilters?.let {
            ArrayList<ru.renrevo.core.model.filter.Filter>().apply {
                it.forEach { filter ->
                    this.addAll(filter.filters)
                }
            }
        }

        // Without a selected city the profile's region is used, falling back to region 77
        val regionCitySingle = city
            ?.let { Single.just(Pair(it.regionId, it.id)) }
            ?: profileSingle.map { r ->
                Pair(r.user.region?.id ?: 77, null)
            }

        // Cancels any search still running before starting this one.
        disposable?.dispose()
        disposable = (if (query.isEmpty()) {
            regionCitySingle.flatMap { pair ->
                Single.defer {
                    // Reading inside defer moves the stored-locations read to subscription time,
                    // which runs on the io scheduler.
                    Single.just(
                        shopRepository.getShopLocations().filter {
                            // A null city matches every location in the region. For example, with
                            // pair (50, null), every location whose region is 50 passes.
                            it.region == pair.first && (pair.second == null || pair.second == it.city)
                        }
                    )
                }
            }
        } else {
            regionCitySingle.flatMap {
                // Setting itemsPerPage to Int.MAX_VALUE asks for all matching shops in a single
                // page.
                shopRepository.shops(
                    filters = filters,
                    region = it.first!!,
                    city = it.second,
                    query = query,
                    itemsPerPage = Int.MAX_VALUE
                ).map { r -> r.shops }.subscribeOn(Schedulers.io())
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                locationsLiveData.setValue(Data(DataState.LOADING))
            }
            .subscribe({
                locationsLiveData.setValue(Data(DataState.SUCCESS, it))
            }, {
                // An error that is not a Failure is posted with a null error.
                locationsLiveData.setValue(Data(DataState.ERROR, error = it as? Failure))
            })
    }

    // Keeps at most five recent shops, newest first
    fun saveRecentShop(shopLocation: ShopLocation) {
        // The stored list is reversed into an insertion-ordered set. A new location is appended
        // and then becomes first after the second reversal, while one already stored keeps its
        // place. For example, [A,B,C] plus D gives [D,A,B,C].
        val storedLocations = shopRepository.getShopLocations().reversed().toMutableSet()
        storedLocations.add(shopLocation)
        val locations = storedLocations.toList().reversed()
        val saveLocations = if (locations.size > 5) {
            locations.subList(0, 5)
        } else {
            locations
        }
        shopRepository.setShopLocations(saveLocations)
    }

    fun search(searchQuery: String, shopsFilters: List<ShopFilter>?) {
        requestShops(searchQuery, shopsFilters)
    }

    /**
     * Takes effect only on the next call to search.
     */
    fun setCity(city: City?) {
        this.city = city
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }

}
