package ru.renrevo.app.ui.shop.search

import io.reactivex.disposables.Disposable
import androidx.lifecycle.x_2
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

    val locationsLiveData = x_2<Data<List<ShopLocation>>>()

    private var disposable: Disposable? = null
    private var city: City? = null

    private val profileSingle = profileRepository.observeProfile()
        .w(io.reactivex.schedulers.Schedulers.io())
        .r(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .e()

    private fun requestShops(query: String, shopsFilters: List<ShopFilter>?) {

        // Flattens the filters of every ShopFilter into one list; stays null when shopsFilters is
        // null.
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
            ?: profileSingle.q { r ->
                Pair(r.user.region?.id ?: 77, null)
            }

        disposable?.a()
        disposable = (if (query.isEmpty()) {
            // An empty query skips the server search and filters the stored shop locations
            // instead; a null city id matches every city in the region.
            regionCitySingle.m { pair ->
                Single.g {
                    Single.just(
                        shopRepository.getShopLocations().filter {
                            it.region == pair.first && (pair.second == null || pair.second == it.city)
                        }
                    )
                }
            }
        } else {
            regionCitySingle.m {
                // Int.MAX_VALUE as limit asks for every match at once.
                shopRepository.observeShops(
                    filters = filters,
                    regionId = it.first!!,
                    cityId = it.second,
                    query = query,
                    limit = Int.MAX_VALUE
                ).q { r -> r.shops }.w(io.reactivex.schedulers.Schedulers.io())
            }
        })
            .w(io.reactivex.schedulers.Schedulers.io())
            .r(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .i {
                locationsLiveData.o(Data(DataState.LOADING))
            }
            .u({
                locationsLiveData.o(Data(DataState.SUCCESS, it))
            }, {
                // Errors that are not a Failure are posted with a null failure.
                locationsLiveData.o(Data(DataState.ERROR, failure = it as? Failure))
            })
    }

    // Keeps at most five recent shops, newest first
    fun saveRecentShop(shopLocation: ShopLocation) {
        // Reversing around the set keeps the newest entry first, e.g. stored [a, b, c] plus d
        // gives [d, a, b, c]; an already stored location keeps its place.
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
     * Only stored here; it takes effect on the next search, and null falls back to the profile
     * region.
     */
    fun setCity(city: City?) {
        this.city = city
    }

}
