/*
 * A ConsumedEvent handler that ignores every event it receives.
 */
package app.spay

import spay.sdk.ui.ConsumedEvent

object NoOpConsumer : (ConsumedEvent) -> Unit {
    override fun invoke(event: ConsumedEvent) {
    }
}
