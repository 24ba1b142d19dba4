package app.spay

import kotlinx.coroutines.flow.c_2
import ui.BalanceCollector
import spay.sdk.ui.BalanceSource

/**
 * Same shape as collectDataSourceSuspend, but wraps the source in a BalanceCollector.
 */
suspend fun collectSourceSuspend(flow: c_2, source: BalanceSource) {
    flow.a(BalanceCollector(source));
}
