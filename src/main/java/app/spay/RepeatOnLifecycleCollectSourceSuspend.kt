package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.BalanceSource

/**
 * Balance collection restarts on reaching state and is cancelled below it.
 */
suspend fun BalanceSource.repeatOnLifecycleCollectSourceSuspend(state: Lifecycle.State, flow: Flow<*>, source: BalanceSource) {
    repeatOnLifecycle(state) {
        collectSourceSuspend(flow, source);
    }
}
