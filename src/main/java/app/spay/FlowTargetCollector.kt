/*
 * Builds a coroutine body that collects the flow into a BalanceCollector over the source.
 */
package app.spay

import core.BalanceCollector
import spay.sdk.ui.BalanceSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal fun collectBalance(flow: Flow<*>, adapter: BalanceSource): suspend CoroutineScope.() -> Unit = {
    flow.collect(BalanceCollector(adapter))
}
