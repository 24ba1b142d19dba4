/*
 * Singleton (Failure) -> Unit callback whose invoke leaves all state untouched and returns.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.error.Failure

// Ignores the failure.
internal object ChangeCommentDeliveryOnError : (Failure) -> Unit {
    override fun invoke(it: Failure) {}
}
