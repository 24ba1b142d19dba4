/*
 * Accepts a Failure and does nothing with it, because its when has only an else branch.
 */
package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.error.Failure

internal object LoadPersonalCarouselsOnError : (Failure) -> Unit {

    override fun invoke(failure: Failure) {
        when (failure) {
            else -> Unit
        }
    }
}
