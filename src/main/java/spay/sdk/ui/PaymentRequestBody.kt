package spay.sdk.ui

import spay.sdk.domain.model.request.PaymentOrderRequestBody

/** The payment order the presenter sends. */
data class PaymentRequestBody(val body: PaymentOrderRequestBody)
