/*
 * While the fragment's lifecycle is at least minState, hands the state flow and target to
 * forwardToHandler. The block is cancelled below minState and rerun each time that state is
 * reached again. The call suspends until the lifecycle is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.NoCardLayoutFragment
import kotlinx.coroutines.flow.StateFlow

internal suspend fun LifecycleRepeatStateCollector(lifecycleOwner: NoCardLayoutFragment, minState: Lifecycle.State, flow: StateFlow<Any?>, target: NoCardLayoutFragment) {
    lifecycleOwner.repeatOnLifecycle(minState) { forwardToHandler(flow, target) }
}
