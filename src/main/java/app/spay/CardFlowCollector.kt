/*
 * Suspends until the flow completes, handing each value to a CardEmitter built from the
 * AppSettings.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.AppSettings
import spay.sdk.ui.CardEmitter

class CardFlowCollector(
    private val flow: Flow<Any?>,
    private val source: AppSettings
) {
    suspend fun CoroutineScope.collectCards() {
        flow.collect(CardEmitter(source))
    }
}
