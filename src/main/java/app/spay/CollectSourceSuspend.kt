/*
 * Wraps a BalanceSource in a BalanceCollector and hands it to flow.a.
 */
package app.spay

import kotlinx.coroutines.flow.Flow
import ui.BalanceCollector
import spay.sdk.ui.BalanceSource

suspend fun collectSourceSuspend(flow: Flow<*>, source: BalanceSource) {
    flow.a(BalanceCollector(source));
}
