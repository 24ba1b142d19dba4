/*
 * A failure handler that discards any Failure it receives and returns Unit.
 */
package ru.renrevo.app.ui.basket.setup

import ru.renrevo.core.model.error.Failure

object IgnoreFailure : (Failure) -> Unit {
    override fun invoke(it: Failure) = Unit
}
