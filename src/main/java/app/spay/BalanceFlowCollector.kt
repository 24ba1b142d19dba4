/*
 * Collects the given state flow with a BalanceCollector built around the handler. The call
 * suspends for as long as the collection runs.
 */
package app.spay

import core.BalanceCollector
import spay.sdk.ui.BalanceSource
import kotlinx.coroutines.flow.StateFlow

/**
 * Собирает [flow] коллектором [BalanceCollector].
 */
class BalanceFlowCollector(
    private val flow: StateFlow<*>,
    private val handler: BalanceSource,
) {
    suspend operator fun invoke() {
        flow.collect(BalanceCollector(handler))
    }
}
