/*
 * Failure callback that does nothing, so any failure passed in is dropped.
 */
package ru.renrevo.app.ui.delivery.dialog

import ru.renrevo.core.model.error.Failure

object DefaultFailureHandler : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        // Ignore failure by default
    }
}
