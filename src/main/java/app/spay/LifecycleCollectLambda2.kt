package app.spay

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.AppSettings
import spay.sdk.ui.FragmentLifecycleOwner

/** Runs LifecycleContextCollector on the flow each time the owner reaches the given lifecycle state. */
suspend fun lifecycleCollectLambda2(
    owner: FragmentLifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    viewModel: AppSettings,
    context: Context,
    owner2: FragmentLifecycleOwner
) {
    // One collector instance is built here and reused on every restart; repeatOnLifecycle returns
    // only after destruction.
    owner.repeatOnLifecycle(state, LifecycleContextCollector(flow, null, viewModel, context, owner2))
}
