/*
 * Holds the chosen promotion type and brand filters, and keeps a live count of the promotions that
 * match them. Each assignment to filters, or each publishFilters call, pushes the filters into a
 * subject whose stream asks PromotionsApi for a count on the io scheduler and sets loading, error
 * and success states on the main thread. switchMap drops a count still in flight when newer
 * filters arrive.
 */
package ru.renrevo.app.ui.promotions.filter

import androidx.lifecycle.MutableLiveData
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.api.PromotionsApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.BrandsFilters
import ru.renrevo.core.model.promotion.PromotionType
import io.reactivex.schedulers.Schedulers

class PromotionFiltersViewModel @Inject constructor(
    private val promotionsRepository: PromotionsApi
) : DisposableViewModel() {

    var promotionType: PromotionType = PromotionType.COMMON

    /**
     * The initial value does not pass through the setter, so the subject stays empty and no count
     * runs until filters are first assigned or published.
     */
    var filters: BrandsFilters = BrandsFilters()
        set(value) {
            field = value
            filtersSubject.onNext(value)
        }

    private val filtersSubject: BehaviorSubject<BrandsFilters> = BehaviorSubject.create<BrandsFilters>()

    val estimations: MutableLiveData<Data<Int>> = MutableLiveData()

    init {
        // Recounts the matching promotions each time the filters are published
        compositeDisposable.add(
            filtersSubject.switchMap { filters ->
                promotionsRepository.countPromotions(promotionType, filters)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        estimations.value = Data(state = DataState.LOADING)
                    }
                    .doOnError {
                        estimations.value = Data(state = DataState.ERROR, error = it as? Failure)
                    }.onErrorReturn { 0 }
            }.subscribe({
                estimations.value = Data(state = DataState.SUCCESS, data = it)
            }, {
            })
        )
    }

    /**
     * Recounts with the current filters without assigning a new value.
     */
    fun publishFilters() {
        filtersSubject.onNext(filters)
    }

    fun resetFilters() {
        filters = BrandsFilters()
    }

}
