/*
 * Collects the event bus with an AmountCollector built from the payment bindings and Android
 * context; emit suspends until bus.collect returns.
 */
package app.spay

import spay.sdk.ui.AmountCollector
import spay.sdk.ui.EventBus
import spay.sdk.ui.PaymentBindings
import android.content.Context

class ContextEventEmitter(private val bus: EventBus, private val config: PaymentBindings, private val context: Context) {

  suspend fun emit() {
    bus.collect(AmountCollector(config, context))
  }
}
