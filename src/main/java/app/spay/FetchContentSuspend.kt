/*
 * Loads content for an authorization request and reports each stage to the owner's reducer. A
 * loading state is dispatched before the API call so progress shows during the fetch, then the
 * result is mapped to a single action. Both reducer and api are cast to concrete types, so any
 * other implementation throws ClassCastException.
 */
package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.ui.AuthorizationRequest
import spay.sdk.ui.AuthorizationService
import ui.ContentFailure
import ui.ContentSuccess
import spay.sdk.ui.ErrorResult
import ui.LoadingDetails
import spay.sdk.ui.PaymentApiImpl
import spay.sdk.ui.PaymentLoadingState
import spay.sdk.ui.RetryFlow
import spay.sdk.ui.RevokeTokenResult
import spay.sdk.ui.SdkReducerImpl

suspend fun fetchContentSuspend(
    owner: AuthorizationService,
    request: AuthorizationRequest,
    dispatcher: CoroutineDispatcher
) {
    ((owner).reducer as SdkReducerImpl).handleAction(PaymentLoadingState(LoadingDetails()));

    val response = ((owner).api as PaymentApiImpl).fetchContent()
    ((owner).reducer as SdkReducerImpl).handleAction(when (response) {
        is ContentResponse.Failure -> when (response.error) {
            // Only a missing connection offers a retry; the callback reruns retryFlow with the
            // same owner, request and dispatcher, while every other failure ends the flow.
            ErrorEntity.NoInternet -> ErrorResult(RetryFlow { retryFlow(owner, request, dispatcher) })
            else -> RevokeTokenResult(
                ContentFailure(
                    (request).payload
                )
            )
        }
        is ContentResponse.Success -> RevokeTokenResult(ContentSuccess((request).payload))
    });
}
