package app.callback

import ru.renrevo.core.model.error.Failure

/**
 * Passed from a caller to a repository call: the repository sets what is done on a failure of that
 * call (its report), and the caller's coroutine exception handler runs it through [handler].
 */
class ErrorCallback(var handler: (Failure) -> Unit = {}) {
    fun setOnFailure(onFailure: (Failure) -> Unit) {
        handler = onFailure
    }
}
