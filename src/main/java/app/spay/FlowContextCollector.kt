/*
 * Builds a coroutine body that collects the flow into a CardsCollector built from the repository
 * and context.
 */
package app.spay

import android.content.Context
import core.CardsCollector
import spay.sdk.ui.CardsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal fun collectCards(
    flow: Flow<*>,
    adapter: CardsRepository,
    context: Context
): suspend CoroutineScope.() -> Unit = {
    flow.collect(CardsCollector(adapter, context))
}
