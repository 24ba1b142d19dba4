/*
 * Returns the response's BNPL plan body, or null when the response is null.
 */
package app.spay

import spay.sdk.domain.model.response.OrderScreenDataResponse

suspend fun extractBnplResponse(response: OrderScreenDataResponse?) =
	response?.paymentPlanBnplResponseBody
