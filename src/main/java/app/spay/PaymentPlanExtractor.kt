/*
 * Returns the response's BNPL payment plan body, or null when the response itself is null.
 */
package app.spay

import spay.sdk.domain.model.response.OrderScreenDataResponse

suspend fun PaymentPlanExtractor(response: OrderScreenDataResponse?): Any? {
    return response?.paymentPlanBnplResponseBody
}
