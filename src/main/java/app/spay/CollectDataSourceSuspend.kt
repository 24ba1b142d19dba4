/*
 * Wraps a CardsRepository in a CardsCollector and hands it to flow.a.
 */
package app.spay

import kotlinx.coroutines.flow.Flow
import ui.CardsCollector
import spay.sdk.ui.CardsRepository

suspend fun collectDataSourceSuspend(flow: Flow<*>, dataSource: CardsRepository) {
    flow.a(CardsCollector(dataSource));
}
