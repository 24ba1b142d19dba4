package app.spay

import core.ExecutionRequest
import spay.sdk.ui.RequestExecutor
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Nothing executes until the returned lambda is invoked; the dispatcher goes to execute.
 */
internal fun dispatchedCall(
    controller: RequestExecutor,
    request: ExecutionRequest,
    dispatcher: CoroutineDispatcher
): suspend () -> Unit = {
    controller.execute(request, dispatcher)
}
