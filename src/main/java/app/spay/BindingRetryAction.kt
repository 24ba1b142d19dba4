/*
 * Wraps a retry as a no-argument suspend lambda that reruns dependencies.execute with the same OTP
 * request and dispatcher.
 */
package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import ui.OtpRequest
import ui.SdkDependencies

class BindingRetryAction(
    private val dependencies: SdkDependencies,
    private val request: OtpRequest,
    private val dispatcher: CoroutineDispatcher,
) : suspend () -> Unit {
    override suspend fun invoke() {
        dependencies.execute(request, dispatcher)
    }
}
