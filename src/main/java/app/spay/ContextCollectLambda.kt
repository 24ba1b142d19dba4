/*
 * Coroutine block that collects a StateFlow into a ContextCollector built from action, options and
 * context; a StateFlow never completes, so invoke suspends until its coroutine is cancelled.
 */
package app.spay

import android.content.Context
import spay.sdk.ui.CardDataSource
import core.ContextCollector
import spay.sdk.ui.FlowCollectAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

class ContextCollectLambda(
    private val flow: StateFlow<Any?>,
    private val action: FlowCollectAction,
    private val options: CardDataSource,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ContextCollector(action, options, context))
    }
}
