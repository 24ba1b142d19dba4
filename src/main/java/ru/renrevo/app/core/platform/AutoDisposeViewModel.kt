/*
 * Ties Rx subscriptions to this view model's lifetime: disposables passed to autoDispose are
 * collected and all disposed together when the view model is cleared.
 */
package ru.renrevo.app.core.platform

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class AutoDisposeViewModel(app: Application) : AndroidViewModel(app) {
    @PublishedApi
    internal val compositeDisposable = CompositeDisposable()

    /**
     * The lambda runs immediately, so the work starts here.
     */
    fun autoDispose(arg: () -> Disposable) {
        compositeDisposable.add(arg())
    }

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
