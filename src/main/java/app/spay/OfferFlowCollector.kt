/*
 * Invoking it wraps the repository, offer collector and dispatcher into an OfferFlow, with null as
 * its last argument, and passes that to e_2.v.
 */
package app.spay

import spay.sdk.ui.OfferCollector
import spay.sdk.ui.OfferRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.e_2

class OfferFlowCollector(
  private val repository: OfferRepository,
  private val offerCollector: OfferCollector,
  private val dispatcher: CoroutineDispatcher,
) {

  suspend operator fun invoke() {
    e_2.v(OfferFlow(repository, offerCollector, dispatcher, null))
  }
}
