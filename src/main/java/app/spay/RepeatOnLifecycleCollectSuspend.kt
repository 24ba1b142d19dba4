package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.t_2
import spay.sdk.ui.AppSettings
import spay.sdk.ui.FragmentLifecycleOwner

/**
 * Collection restarts whenever the lifecycle reaches state and is cancelled below it.
 */
suspend fun FragmentLifecycleOwner.repeatOnLifecycleCollectSuspend(state: Lifecycle.State, flow: t_2, collector: AppSettings) {
    repeatOnLifecycle(state) {
        collectStateSuspend(flow, collector);
    }
}
