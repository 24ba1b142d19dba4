/*
 * A failure handler that does nothing, for callers that need a (Failure) -> Unit.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.core.model.error.Failure

internal object IgnoreFailure : (Failure) -> Unit {
    override fun invoke(it: Failure) {
        onFailure(it)
    }

    fun onFailure(it: Failure) { }
}
