/*
 * Records the incoming value and a flag bit, then fetches the card list for the stored request
 * body.
 */
package app.spay

import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.ui.CommonRepositoryImpl

class SuspendCallWrapper(private val processor: CommonRepositoryImpl, private val requestBody: ListOfCardsRequestBody) {

  private var owner: CommonRepositoryImpl? = null
  private var result: Any? = null
  private var flags: Int = 0

  suspend fun invokeSuspend(value: Any?): Any? {
    result = value
    // OR with Integer.MIN_VALUE sets only the sign bit, so flags is negative after any call.
    flags = flags or Integer.MIN_VALUE
    return processor.listOfCards(requestBody)
  }
}
