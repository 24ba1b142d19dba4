/*
 * Requests a session ID for a binding and reports each stage to the environment's reducer. A
 * loading state goes first, then one of: access denied, a retry offer, an error, or the loaded
 * session ID. Steps run in a fixed order: availability check, config read, IP fetch from the
 * current stand's URL, then the API request.
 */
package app.spay

import core.BindingEnvironment
import spay.sdk.ui.BnplAvailability
import core.ErrorAction
import spay.sdk.ui.ErrorResult
import core.IpUrlFetcher
import core.LoadingPayload
import spay.sdk.ui.PaymentApiImpl
import spay.sdk.ui.PaymentLoadingState
import spay.sdk.ui.RetryFlow
import core.SchemaStandId
import spay.sdk.ui.SdkConfigHolder
import spay.sdk.ui.SdkReducerImpl
import core.SessionIdLoaded
import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.request.BindingSessionIdRequestBody
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.SessionIdResponseBody

/**
 * Загружает session ID для привязки и передаёт результат в редьюсер.
 */
class BindingSessionIdFetcher(
    private val environment: BindingEnvironment,
    private val body: BindingSessionIdRequestBody,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend operator fun invoke() {
        (environment.reducer as SdkReducerImpl).handleAction(PaymentLoadingState(LoadingPayload()))

        // If the availability check for RetryCount.PAY_BINDING fails, the reducer gets an
        // AccessDenied error right after the loading state, and no request is sent.
        if (!BnplAvailability.isAllowed(environment.availability, RetryCount.PAY_BINDING, null)) {
            (environment.reducer as SdkReducerImpl).handleAction(ErrorAction(ErrorEntity.AccessDenied))
            return
        }

        // A missing config throws NullConfigException after the loading state has already been
        // dispatched.
        val config = (environment.configHolder as SdkConfigHolder).config
            ?: throw NullConfigException

        // URL получения IP берётся из схемы текущего стенда
        val ipUrl = config.schemas.firstOrNull { it?.stand == SchemaStandId.current() }?.getIpUrl
        (environment.marker as IpUrlFetcher).fetch(ipUrl)

        // Only a NoInternet failure becomes a retry flow, which rebuilds BindingSessionIdAction
        // from the same environment, body and dispatcher. Every other error is passed on as
        // ErrorAction.
        val response = (environment.api as PaymentApiImpl).getBindingSessionId(body)

        (environment.reducer as SdkReducerImpl).handleAction(
            when (response) {
                is ContentResponse.Failure -> when (response.error) {
                    is ErrorEntity.NoInternet ->
                        ErrorResult(RetryFlow(BindingSessionIdAction(environment, body, dispatcher)))

                    else -> ErrorAction(response.error)
                }
                is ContentResponse.Success -> {
                    // The data is asserted non-null, so a Success with null data throws instead of
                    // reaching the reducer.
                    val sessionId = response.data!! as SessionIdResponseBody
                    SessionIdLoaded(sessionId)
                }
            },
        )
    }
}
