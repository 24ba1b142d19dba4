package ru.renrevo.app.ui.order.details

import app.callback.ErrorCallback
import ru.renrevo.core.model.error.Failure

internal class NoEditCommentErrorHandler(
    private val onError: ErrorCallback
) : (Failure) -> Unit {
    /**
     * Calls onError.handler() on every failure, so the current callback receives it.
     */
    override fun invoke(it: Failure) { onError.handler(it) }
}
