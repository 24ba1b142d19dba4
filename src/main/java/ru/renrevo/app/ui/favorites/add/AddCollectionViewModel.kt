/*
 * Runs the repository's collection creation off the main thread and reports each stage through one
 * LiveData: LOADING on subscribe, then SUCCESS with the result or ERROR. The subscription is kept
 * in compositeDisposable from DisposableViewModel.
 */
package ru.renrevo.app.ui.favorites.add

import androidx.lifecycle.MutableLiveData
import app.api.FavoritesApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.favorites.AddCollectionResult
import javax.inject.Inject

class AddCollectionViewModel @Inject constructor(
    private val favoritesRepository: FavoritesApi
) : DisposableViewModel() {

    private val collectionResult = MutableLiveData<Data<AddCollectionResult>>()

    fun getCollectionResult() = collectionResult

    /**
     * LOADING is set in doOnSubscribe, which fires on the thread that calls this method, so it
     * must be called on the main thread where LiveData.setValue is allowed.
     */
    fun createCollection(name: String) {
        compositeDisposable.add(
            favoritesRepository.createCollection(name)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { collectionResult.setValue(Data(DataState.LOADING)) }
                .subscribe(
                    { result -> collectionResult.setValue(Data(DataState.SUCCESS, result)) },
                    { e -> collectionResult.setValue(Data(DataState.ERROR, error = e as? Failure)) }
                )
        )
    }
}
