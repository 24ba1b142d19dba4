/*
 * Collects the flow into a StateHolder built from the settings and context. This runs only while
 * the fragment's lifecycle owner is at least in minState.
 */
package app.spay

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.AppSettings
import spay.sdk.ui.FragmentLifecycleOwner
import spay.sdk.ui.StateHolder
import kotlinx.coroutines.flow.Flow

public suspend fun lifecycleCollectWithContext(
    `$this`: FragmentLifecycleOwner,
    minState: Lifecycle.State,
    flow: Flow<Any?>,
    settings: AppSettings,
    context: Context
) {
    `$this`.repeatOnLifecycle(minState) {
        // Each restart of the block builds a new StateHolder, so no collector state carries over
        // between lifecycle cycles.
        flow.collect(StateHolder(settings, context))
    }
}
