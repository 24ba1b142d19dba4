package app.spay

import kotlinx.coroutines.Dispatchers
import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.domain.model.response.SessionIdResponseBody
import spay.sdk.ui.BankAuthRepository
import spay.sdk.ui.PaymentViewModel3

/**
 * Reads the last session id response and publishes fake bank auth data
 * built from its state and nonce.
 */
suspend fun fakeBankAuthLambda(owner: BankAuthRepository) {
    val sessionHolder = owner.sessionHolder
    Dispatchers.IO
    // The cast throws ClassCastException if the source is not a PaymentViewModel3.
    val pub = (sessionHolder.source as PaymentViewModel3).sessionIdResponse
    val body = pub?.data as SessionIdResponseBody?
    val fakeBankAuthData = owner.fakeBankAuthData
    // A missing response or body still publishes data, with state and nonce null.
    val data = FakeBankAuthData(
        true,
        body?.state,
        body?.nonce,
        "E9604229-C3CC-D584-070A-DE59D36A78C3"
    )
    fakeBankAuthData.value = data
}
