/*
 * Builds an authorization request from the session's merchant data and a callback bound to the
 * same session, then hands it to the session's use case with the IO dispatcher.
 */
package app.spay

import spay.sdk.ui.AuthorizationRequest
import spay.sdk.ui.PaymentViewModel3
import spay.sdk.ui.UserProfilePresenter
import kotlinx.coroutines.Dispatchers

class AuthorizationSender(
    private val session: UserProfilePresenter
) {
    suspend fun send() {
        val service = session.revokeRefreshTokenUseCase
        // The cast throws if the view model is not a PaymentViewModel3, and null merchant data
        // throws before any request is built.
        val data = (session.paymentViewModel as PaymentViewModel3).merchantData
            ?: throw MerchantDataNullStateException
        val authorization: String = data.authorization
        val callback = AuthorizationCallback(session)
        val request = AuthorizationRequest(authorization, callback)

        service.authorize(
            request,
            Dispatchers.IO
        )
    }
}
