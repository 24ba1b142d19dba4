/*
 * Singleton (Failure) -> Unit callback that can be passed wherever such a handler is expected.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.error.Failure

// Ignores the failure.
internal object AddToOrderOnError : (Failure) -> Unit {
    override fun invoke(it: Failure) {}
}
