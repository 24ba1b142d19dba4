/*
 * Holds the filter screen's state for a category and loads it from CatalogApi. filterState keeps a
 * CatalogFilter wrapped in Data with a load state, and countState mirrors the product count; both
 * are set on the main thread. fetchFilters sends a request directly, while postFilterRequest
 * routes one through a PublishSubject whose subscription in init calls fetchFilters. updateSort
 * and updateFilter change the state locally, with no request.
 */
package ru.renrevo.app.ui.catalog.filter

import androidx.lifecycle.MutableLiveData
import app.api.CatalogApi
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.renrevo.app.core.extension.setInitialValue
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.catalog.CatalogFilter
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.product.ProductSort

class ProductFilterViewModel @Inject constructor(
    private val catalogRepository: CatalogApi
) : DisposableViewModel() {

    /**
     * Starts as SUCCESS with a default CatalogFilter, so observers have data before the first
     * load.
     */
    val filterState = MutableLiveData<Data<CatalogFilter?>>().setInitialValue(Data(DataState.SUCCESS, CatalogFilter()))
    private val filterSubject = PublishSubject.create<Pair<Int, List<Filter>>>()
    val countState = MutableLiveData<Data<Int?>>()

    init {
        // Each posted pair is delivered on the main thread and starts its own fetchFilters
        // request.
        compositeDisposable.add(filterSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            fetchFilters(it.first, it.second)
        })
    }

    fun fetchFilters(categoryId: Int, filters: List<Filter>? = null) {
        compositeDisposable.add(
            catalogRepository.getCatalogFilters(categoryId, filters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Both states switch to LOADING before the request runs, and filterState keeps
                    // its previous data while loading.
                    countState.value = Data(DataState.LOADING)
                    filterState.value = filterState.value?.copy(state = DataState.LOADING)
                }
                .subscribe({
                    // The current sort survives reloads and falls back to POPULAR when there is no
                    // data yet. The count and the filters come from the response.
                    filterState.value = filterState.value?.copy(
                        state = DataState.SUCCESS,
                        data = CatalogFilter(it.productCount, filterState.value?.data?.sort ?: ProductSort.POPULAR, it.filters)
                    )
                    countState.value = Data(DataState.SUCCESS, it.productCount)
                }, {
                    // A Failure is passed on as the error; any other throwable only sets the ERROR
                    // state, with no error attached.
                    if (it is Failure) {
                        filterState.value = filterState.value?.copy(state = DataState.ERROR, error = it)
                        countState.value = Data(DataState.ERROR, error = it)
                    } else {
                        countState.value = Data(DataState.ERROR)
                        filterState.value = filterState.value?.copy(state = DataState.ERROR)
                    }
                })
        )
    }

    fun postFilterRequest(categoryId: Int, filters: List<Filter>) {
        filterSubject.onNext(categoryId to filters)
    }

    /**
     * Changes only the sort in the current filter, without a request. When the current data is
     * null, it stays null.
     */
    fun updateSort(sort: ProductSort) {
        filterState.value?.copy()?.let { data ->
            filterState.value = data.copy(data = data.data?.copy(sort = sort))
        }
    }

    /**
     * Replaces the state wholesale with SUCCESS and takes the count from the given filter, without
     * a request.
     */
    fun updateFilter(filter: CatalogFilter) {
        filterState.value = Data(DataState.SUCCESS, filter)
        countState.value = Data(DataState.SUCCESS, filter.productCount)
    }
}
