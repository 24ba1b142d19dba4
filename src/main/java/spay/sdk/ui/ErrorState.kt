/*
 * Ties an ErrorEntity to a payment token status as its error outcome.
 */
package spay.sdk.ui

import spay.sdk.domain.model.response.ErrorEntity

data class ErrorState(val sPayApiError: ErrorEntity) : PaymentTokenStatus() {
    override fun toString(): String = "Error(sPayApiError=$sPayApiError)"
}
