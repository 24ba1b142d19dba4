package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.c_2
import spay.sdk.ui.CardsRepository
import ui.LifecycleHost

/**
 * Card collection restarts on reaching state and is cancelled below it.
 */
suspend fun LifecycleHost.lifecycleCollectSuspend(state: Lifecycle.State, flow: c_2, dataSource: CardsRepository) {
    repeatOnLifecycle(state) {
        collectDataSourceSuspend(flow, dataSource);
    }
}
