package spay.sdk.ui

import kotlinx.coroutines.CoroutineDispatcher

/** A use case that sends one request to the bank, on the dispatcher its caller gives. */
abstract class RequestExecutor {
    abstract suspend fun execute(requestBody: Any, dispatcher: CoroutineDispatcher)
}
