/*
 * Maps each order screen response to a card count: SEVERAL_CARDS only when moreThanOneCard is
 * true, while a null response or false gives ONE_CARD.
 */
package spay.sdk.ui

import app.spay.CardCount
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.OrderScreenDataResponse

internal class OrderCardCountMapper(val downstream: FlowCollector<CardCount>) : FlowCollector<OrderScreenDataResponse?> {

    override suspend fun emit(value: OrderScreenDataResponse?) {
        val cardCount = if (value?.moreThanOneCard == true) CardCount.SEVERAL_CARDS else CardCount.ONE_CARD
        downstream.emit(cardCount)
    }
}
