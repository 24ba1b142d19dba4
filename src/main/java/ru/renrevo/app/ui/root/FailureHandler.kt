package ru.renrevo.app.ui.root

import ru.renrevo.core.model.error.Failure

/**
 * Ignores failures reported in RootActivity.onCreate.
 */
internal object FailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {}

}
