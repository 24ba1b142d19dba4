/*
 * Immutable pair of an authorization string and a payment token request body; toString prints both
 * under the label GetPaymentTokenUseCaseRequestParams.
 */
package spay.sdk.ui

import spay.sdk.domain.model.request.PaymentTokenRequestBody

internal data class PaymentTokenParams(
    val authorization: String,
    val paymentTokenRequestBody: PaymentTokenRequestBody
) {
    override fun toString(): String =
        "GetPaymentTokenUseCaseRequestParams(authorization=$authorization, paymentTokenRequestBody=$paymentTokenRequestBody)"
}
