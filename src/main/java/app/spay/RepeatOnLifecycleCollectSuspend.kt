package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.ui.AppSettings
import spay.sdk.ui.FragmentLifecycleOwner

/**
 * Collection restarts whenever the lifecycle reaches state and is cancelled below it.
 */
suspend fun FragmentLifecycleOwner.repeatOnLifecycleCollectSuspend(state: Lifecycle.State, flow: StateFlow<*>, collector: AppSettings) {
    repeatOnLifecycle(state) {
        collectStateSuspend(flow, collector);
    }
}
