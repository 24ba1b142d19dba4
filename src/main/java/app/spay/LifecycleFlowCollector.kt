/*
 * Runs a fresh FlowCollectCoroutine each time the owner reaches the given lifecycle state and
 * cancels it when the lifecycle drops below; run suspends until the owner is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import spay.sdk.ui.FlowCollectAction
import kotlinx.coroutines.flow.StateFlow

public class LifecycleFlowCollector(
        val owner: LifecycleOwner,
        val state: Lifecycle.State,
        val flow: StateFlow<Any?>,
        val action: FlowCollectAction,
) {
    suspend fun run() {
        owner.repeatOnLifecycle(state) {
            FlowCollectCoroutine(flow, action).run()
        }
    }
}
