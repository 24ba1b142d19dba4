/*
 * Starts a new LifecycleRepeatTaskTwo over the flow and action each time the owner reaches the
 * given state, and cancels it when the lifecycle falls below that state.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.FlowAction
import spay.sdk.ui.LifecycleOwnerBase
import kotlinx.coroutines.flow.Flow

public class LifecycleRepeatCollectorTwo(
    val owner: LifecycleOwnerBase,
    val state: Lifecycle.State,
    val flow: Flow<Any?>,
    val action: FlowAction,
) {
    suspend fun run() {
        owner.repeatOnLifecycle(state) {
            LifecycleRepeatTaskTwo(flow, action).run()
        }
    }
}
