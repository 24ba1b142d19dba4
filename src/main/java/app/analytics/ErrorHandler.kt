/*
 * Converts a throwable into whatever shape the caller needs: a Failure, an RxJava Completable or
 * Single source, or a coroutine exception handler that passes the Failure to a callback.
 */
package app.analytics

import kotlinx.coroutines.CoroutineExceptionHandler
import ru.renrevo.core.model.error.Failure

/**
 * Receives throwables reported from the analytics side, and maps network errors to failures.
 */
interface ErrorHandler {
   fun handleError(throwable: Throwable)
   fun toCompletable(throwable: Throwable): io.reactivex.CompletableSource
   fun toFailure(throwable: Throwable): Failure
   fun <T> toSingle(throwable: Throwable): io.reactivex.SingleSource<T>
   fun exceptionHandler(callback: (Failure) -> Unit): CoroutineExceptionHandler
   /**
    * Differs from logRequestError in how extra data arrives: as trailing vararg pairs with Any?
    * values rather than a string map.
    */
   fun logError(
       throwable: Throwable,
       nameRequest: String,
       listParams: List<Pair<String, String>>? = null,
       vararg value: Pair<String, Any?>
   )
   fun logRequestError(
       throwable: Throwable,
       nameRequest: String,
       listParams: List<Pair<String, String>>? = null,
       paramsMap: Map<String, String>? = null
   )
}
