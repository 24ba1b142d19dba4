package app.spay

import spay.sdk.ui.CardFetcher

class SuspendCallWrapper(private val processor: CardFetcher) {

  private var owner: CardFetcher? = null
  private var result: Any? = null
  private var flags: Int = 0

  suspend fun invokeSuspend(value: Any?): Any? {
    result = value
    // Sets the sign bit and leaves any lower flag bits unchanged.
    flags = flags or Integer.MIN_VALUE
    return processor.fetch(null)
  }
}
