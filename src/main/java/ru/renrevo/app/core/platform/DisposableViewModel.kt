/*
 * Gives subclasses a CompositeDisposable that is disposed, ending its subscriptions, when the view
 * model is cleared.
 */
package ru.renrevo.app.core.platform

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class DisposableViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
