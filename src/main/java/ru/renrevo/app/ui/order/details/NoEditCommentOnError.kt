/*
 * Singleton (Failure) -> Unit callback that drops any failure it receives.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.error.Failure

// Ignores the failure.
internal object NoEditCommentOnError : (Failure) -> Unit {
    override fun invoke(it: Failure) {}
}
