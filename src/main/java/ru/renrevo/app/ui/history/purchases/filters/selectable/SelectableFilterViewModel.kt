/*
 * Loads history filters from PurchasesApi on the io scheduler and publishes each stage into
 * filtersLiveData as a Data value: LOADING on subscribe, then SUCCESS with the filters or ERROR.
 * Each requestFilters call adds one more subscription to compositeDisposable from
 * DisposableViewModel.
 */
package ru.renrevo.app.ui.history.purchases.filters.selectable

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.api.PurchasesApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.filter.HistoryFilters

class SelectableFilterViewModel
@Inject constructor(private val historyRepository: PurchasesApi) : DisposableViewModel() {

    val filtersLiveData = MutableLiveData<Data<HistoryFilters>>()

    fun requestFilters() {
        compositeDisposable.add(historyRepository.observeHistoryFilters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { filtersLiveData.setValue(Data(DataState.LOADING)) }
            .subscribe({
                filtersLiveData.setValue(Data(DataState.SUCCESS, it))
            }, {
                // Any error that is not a Failure is stored as a null error.
                filtersLiveData.setValue(Data(DataState.ERROR, error = (it as? Failure)))
            }))
    }
}
