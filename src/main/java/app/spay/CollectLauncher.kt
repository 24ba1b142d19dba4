/*
 * Collects the given state flow with a CardsCollector wrapped around the handler. The call
 * suspends while the collection runs.
 */
package app.spay

import core.CardsCollector
import spay.sdk.ui.CardsRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * Собирает [flow] коллектором [CardsCollector].
 */
class CollectLauncher(
    private val flow: StateFlow<*>,
    private val handler: CardsRepository,
) {
    suspend operator fun invoke() {
        flow.collect(CardsCollector(handler))
    }
}
