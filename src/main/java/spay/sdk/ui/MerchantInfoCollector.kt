/*
 * Turns each list-of-cards response into a merchant info item and emits it to the downstream
 * collector.
 */
package spay.sdk.ui

import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal class MerchantInfoCollector(
    private val downstream: FlowCollector<MerchantInfoItem?>
) : FlowCollector<ListOfCardsResponseBody> {
    override suspend fun emit(value: ListOfCardsResponseBody) {
        downstream.emit(
            MerchantInfoItem(
                merchantName = value.merchantInfo?.merchantName.orEmpty().let { TextValue(it) },
                merchantLogoUrl = value.merchantInfo?.merchantLogoUrl
            )
        )
    }
}
