/*
 * While the host's lifecycle is at least the given state, runs collectDataSourceSuspend,
 * restarting it on each re-entry and cancelling it on exit.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.CardsRepository
import ui.LifecycleHost

suspend fun LifecycleHost.lifecycleCollectSuspend(state: Lifecycle.State, flow: Flow<*>, dataSource: CardsRepository) {
    repeatOnLifecycle(state) {
        collectDataSourceSuspend(flow, dataSource);
    }
}
