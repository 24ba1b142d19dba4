/*
 * Collects the StateFlow into an EnabledCollector wrapping the action; since a StateFlow never
 * completes, run never returns normally.
 */
package app.spay

import spay.sdk.ui.EnabledCollector
import spay.sdk.ui.FlowCollectAction
import kotlinx.coroutines.flow.StateFlow

public class FlowCollectCoroutine(
        val flow: StateFlow<Any?>,
        val action: FlowCollectAction,
) {
    suspend fun run() {
        flow.collect(EnabledCollector(action))
    }
}
