/*
 * Builds a suspend lambda that forwards the request and dispatcher to the executor's execute call.
 */
package app.spay

import spay.sdk.ui.RequestExecutor
import kotlinx.coroutines.CoroutineDispatcher

internal fun dispatchedCall(
    controller: RequestExecutor,
    request: Any,
    dispatcher: CoroutineDispatcher
): suspend () -> Unit = {
    controller.execute(request, dispatcher)
}
