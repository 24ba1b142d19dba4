package ru.renrevo.app.ui.basket

import io.reactivex.disposables.Disposable

// Nothing to do with the subscription here.
fun onSliceClicked(disposable: Disposable) {
}
