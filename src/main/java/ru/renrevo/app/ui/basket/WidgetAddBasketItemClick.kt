/*
 * Accepts an RxJava Disposable and does nothing with it, because its when has only an else branch.
 */
package ru.renrevo.app.ui.basket

import io.reactivex.disposables.Disposable

internal object WidgetAddBasketItemClick : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        when (disposable) {
            else -> Unit
        }
    }
}
