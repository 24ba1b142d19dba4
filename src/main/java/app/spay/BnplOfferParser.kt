/*
 * Parses the BNPL response's offer text into a PaymentPlanOffer and, when parsing yields an offer,
 * announces it through the repository's event sender before returning it.
 */
package app.spay

import spay.sdk.ui.BnplRepository
import spay.sdk.ui.OfferEvent
import spay.sdk.ui.OfferParser
import spay.sdk.ui.PaymentPlanOffer
import kotlinx.coroutines.Dispatchers
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

class BnplOfferParser(private val responseBody: PaymentPlanBnplResponseBody?, private val viewModel: BnplRepository) {

  suspend fun parse(): PaymentPlanOffer? {
    // Null comes back when the body, its offerText or the parse result is null, and no event is
    // sent then.
    return responseBody?.offerText
      ?.let { offerText ->
        responseBody?.takeIf { offerText != null }?.let { OfferParser.parse(offerText) }
      }
      ?.also { offer ->
        viewModel.eventSender.send(OfferEvent(offer.details), Dispatchers.IO)
      }
  }
}
