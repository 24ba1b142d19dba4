/*
 * Builds the merchant display text: the empty-string resource when the source is empty, otherwise
 * the merchant name passed through TextFormatter.
 */
package app.spay

import spay.sdk.R
import ui.MerchantSource
import spay.sdk.ui.StringResolver
import spay.sdk.ui.TextFormatter
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class MerchantNameProvider(
    private val body: ListOfCardsResponseBody,
    private val resultSource: MerchantSource
) {
    fun provide(): String {
        return if (resultSource.isEmpty()) {
            StringResolver.resolve(R.string.spay_empty_string)
        } else {
            // Missing merchant info or a null name falls back to an empty string.
            val name = body.merchantInfo?.merchantName ?: ""
            TextFormatter.format(name, "text", name)
        }
    }
}
