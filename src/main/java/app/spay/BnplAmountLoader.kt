package app.spay

import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.ui.PaymentViewModel3
import spay.sdk.ui.SPayDataContract

/**
 * With null data the published amount is still written, as null; viewModel must be a
 * PaymentViewModel3.
 */
fun BnplAmountLoader(
    orderScreenData: OrderScreenDataResponse?,
    viewModel: SPayDataContract
): PaymentPlanBnplResponseBody? {
    val paymentPlanBnplResponseBody = orderScreenData?.paymentPlanBnplResponseBody
    // Publishes the amount of the first BNPL payment, or null when there is none.
    (viewModel as PaymentViewModel3).firstBnplPaymentAmount.value =
        paymentPlanBnplResponseBody?.graphBnpl?.payments?.firstOrNull()?.amount
    return paymentPlanBnplResponseBody
}
