package app.spay

import kotlinx.coroutines.flow.c_2
import ui.CardsCollector
import spay.sdk.ui.CardsRepository

/**
 * Suspends while flow.a runs with a CardsCollector wrapping dataSource.
 */
suspend fun collectDataSourceSuspend(flow: c_2, dataSource: CardsRepository) {
    flow.a(CardsCollector(dataSource));
}
