/*
 * Counts the purchases or ratings that match the current filters and exposes the count as loading,
 * error and success states in state. Assigning filters or calling publishFilters pushes filters
 * into the subject. The init pipeline turns each emission into the matching repository count on
 * the IO thread and delivers results on the main thread. resetFilters removes the stored
 * preference entry for the current filter kind and publishes a fresh default object.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import app.api.PurchasesApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.BaseFilters
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.filter.RatingsFilters

class HistoryFiltersViewModel @Inject constructor(
    val historyRepository: PurchasesApi,
    private val prefs: SharedPreferences
) : DisposableViewModel() {

    val state = MutableLiveData<Data<Int>>()
    val filtersSubject = BehaviorSubject.create<BaseFilters>()

    /**
     * The initializer bypasses the setter, so nothing is published until the first assignment or
     * publishFilters call.
     */
    var filters: BaseFilters = BaseFilters()
        set(value) {
            field = value
            filtersSubject.onNext(value)
        }


    init {
        compositeDisposable.apply {
            add(filtersSubject
                // Reload the filtered count each time new filters are published
                .switchMap { filters ->
                    (if (filters is PurchasesFilters) historyRepository.countPurchases(filters)
                    else historyRepository.countRatings(filters as RatingsFilters))
                        .toObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { state.setValue(Data(DataState.LOADING)) }
                        .doOnError { state.setValue(Data(DataState.ERROR, error = (it as? Failure))) }
                        .onErrorReturn { 0 }
                }
                .subscribe({ state.setValue(Data(DataState.SUCCESS, data = it)) }, {})
            )
        }
    }

    /**
     * Re-emits the unchanged current filters, which starts a new count request.
     */
    fun publishFilters() =
        filtersSubject.onNext(filters)

    fun resetFilters() {
        if (filters is RatingsFilters) {
            // commit writes synchronously, so the entry is gone before the default filters are
            // published.
            prefs.edit().remove("RATING_FILTERS").commit()
            filters = RatingsFilters()
            filtersSubject.onNext(filters)
        }
        if (filters is PurchasesFilters) {
            prefs.edit().remove("PURCHASE_FILTERS").commit()
            filters = PurchasesFilters()
            filtersSubject.onNext(filters)
        }

    }

}
