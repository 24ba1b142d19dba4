/*
 * The order whose cards are asked for, in the signed-in session.
 */
package spay.sdk.domain.model.request

data class ListOfCardsRequestBody(val sessionId: String, val orderId: String)
