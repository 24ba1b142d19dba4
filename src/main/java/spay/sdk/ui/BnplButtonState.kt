package spay.sdk.ui

import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/** The BNPL button: the number of parts and the first part's amount when a plan is offered, and the bank's texts for it. */
data class BnplButtonState(
    val numberOfPayments: String? = null,
    val firstPaymentAmount: Long? = null,
    val isBnplAvailable: Boolean = false,
    val buttonBnpl: PaymentPlanBnplResponseBody.ButtonBnpl? = null,
)
