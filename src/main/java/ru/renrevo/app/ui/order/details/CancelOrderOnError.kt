/*
 * Singleton (Failure) -> Unit callback; each call returns at once with no side effects.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.error.Failure

// Ignores the failure.
internal object CancelOrderOnError : (Failure) -> Unit {
    override fun invoke(it: Failure) {}
}
