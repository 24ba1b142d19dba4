/*
 * Packages a binding session id request as a no-argument suspend lambda; each call passes the
 * stored body and dispatcher to bindingRepo.execute.
 */
package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.request.BindingSessionIdRequestBody
import ui.BindingRepository

class BindingSessionIdAction(
    private val bindingRepo: BindingRepository,
    private val body: BindingSessionIdRequestBody,
    private val dispatcher: CoroutineDispatcher,
) : suspend () -> Unit {
    override suspend fun invoke() {
        bindingRepo.execute(body, dispatcher)
    }
}
