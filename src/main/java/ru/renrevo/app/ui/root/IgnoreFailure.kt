package ru.renrevo.app.ui.root

import ru.renrevo.core.model.error.Failure

/**
 * A Failure handler that drops every failure it receives, doing nothing.
 */
object IgnoreFailure : (Failure) -> Unit {

    override fun invoke(failure: Failure) = Unit
}
