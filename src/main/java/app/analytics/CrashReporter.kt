/*
 * Implements the error-handler contract by logging alone: every error path ends in the Android log
 * call of handleError. The Rx adapters hand the throwable back unchanged as an error source, and
 * toFailure maps every throwable to UnknownFailure.
 */
package app.analytics

import android.util.Log
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.CoroutineExceptionHandler
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure

/**
 * The crash-reporting side: records every error it is handed in the log under [TAG], and passes
 * errors on unmapped (the error mapper does the mapping and hands its reports here).
 */
class CrashReporter : ErrorHandler {

    /**
     * A null message is logged as an empty string; passing the throwable as well keeps its stack
     * trace in the log.
     */
    override fun handleError(throwable: Throwable) {
        Log.e(TAG, throwable.message.orEmpty(), throwable)
    }

    override fun toCompletable(throwable: Throwable): CompletableSource = Completable.error(throwable)

    override fun toFailure(throwable: Throwable): Failure = UnknownFailure

    override fun <T> toSingle(throwable: Throwable): SingleSource<T> = Single.error(throwable)

    override fun exceptionHandler(callback: (Failure) -> Unit): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            handleError(throwable)
            // Logging runs before the callback, so the error is recorded even if the callback
            // throws.
            callback(toFailure(throwable))
        }

    /**
     * Each vararg value goes through toString, so a null value is logged as the text "null".
     */
    override fun logError(
        throwable: Throwable,
        nameRequest: String,
        listParams: List<Pair<String, String>>?,
        vararg value: Pair<String, Any?>
    ) = logRequestError(throwable, nameRequest, listParams, value.associate { it.first to it.second.toString() })

    /**
     * For example, nameRequest "getOrders", a null listParams and paramsMap {a=1} log the message
     * "getOrders [] {a=1}", with the original error kept as the cause.
     */
    override fun logRequestError(
        throwable: Throwable,
        nameRequest: String,
        listParams: List<Pair<String, String>>?,
        paramsMap: Map<String, String>?
    ) = handleError(Throwable("$nameRequest ${listParams.orEmpty()} ${paramsMap.orEmpty()}", throwable))

    companion object {
        private const val TAG = "CrashReporter"
    }
}
