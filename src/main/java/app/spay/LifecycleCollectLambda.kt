/*
 * Collects the flow through collectIntoViewModel only while the source's lifecycle is at least
 * minState.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.FlowSource
import kotlinx.coroutines.flow.Flow

public suspend fun lifecycleCollect(
    `$this`: FlowSource,
    minState: Lifecycle.State,
    flow: Flow<Any?>,
    collector: FlowSource
) {
    // The block starts each time the lifecycle reaches minState and is cancelled when it drops
    // below, so collection restarts on every return.
    `$this`.repeatOnLifecycle(minState) {
        collectIntoViewModel(flow, collector)
    }
}
