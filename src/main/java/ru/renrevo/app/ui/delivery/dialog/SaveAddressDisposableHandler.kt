/*
 * Callback that receives a Disposable and keeps no reference to it.
 */
package ru.renrevo.app.ui.delivery.dialog

import io.reactivex.disposables.Disposable

object SaveAddressDisposableHandler : (Disposable) -> Unit {
    override fun invoke(result: Disposable) {
        // Ignore disposable result
    }
}
