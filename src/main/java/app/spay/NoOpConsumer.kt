package app.spay

import V7.ConsumedEvent

/**
 * Discards every event; invoking it has no effect.
 */
object NoOpConsumer : (ConsumedEvent) -> Unit {
    override fun invoke(event: ConsumedEvent) {
    }
}
