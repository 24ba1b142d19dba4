package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.c_2
import spay.sdk.ui.BalanceSource

/**
 * Balance collection restarts on reaching state and is cancelled below it.
 */
suspend fun BalanceSource.repeatOnLifecycleCollectSourceSuspend(state: Lifecycle.State, flow: c_2, source: BalanceSource) {
    repeatOnLifecycle(state) {
        collectSourceSuspend(flow, source);
    }
}
