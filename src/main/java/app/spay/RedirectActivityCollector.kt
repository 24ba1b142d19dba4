/*
 * Runs a new RedirectRepeatTask over the flow for hostActivity each time activity reaches the
 * given lifecycle state, and cancels it when the lifecycle drops below that state.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import spay.sdk.RedirectActivity

public class RedirectActivityCollector(
        val activity: RedirectActivity,
        val state: Lifecycle.State,
        val flow: Flow<Any?>,
        val hostActivity: RedirectActivity,
) {
    suspend fun run() {
        activity.repeatOnLifecycle(state) {
            RedirectRepeatTask(flow, hostActivity).run()
        }
    }
}
