/*
 * Runs CardFlowCollector over the flow with the AppSettings callback whenever the owner reaches
 * the given state; observe stays suspended until the owner is destroyed.
 */
package app.spay

import spay.sdk.ui.AppSettings
import spay.sdk.ui.FragmentLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleObserver(
  private val owner: FragmentLifecycleOwner,
  private val state: Lifecycle.State,
  private val flow: Flow<*>,
  private val observerCallback: AppSettings,
) {

  suspend fun observe() {
    owner.repeatOnLifecycle(state) {
      // Each entry into the state gets a fresh collector in a new coroutine, and leaving the state
      // cancels it.
      CardFlowCollector(flow, observerCallback).invoke(this)
    }
  }
}
