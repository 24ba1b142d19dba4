/*
 * Runs WalletFlowCollector over the flow and fragment store while lifecycleOwner is at least
 * minState, and suspends collect until that lifecycle is destroyed.
 */
package app.spay

import spay.sdk.ui.FragmentStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleCollector(
  private val lifecycleOwner: FragmentStore,
  private val minState: Lifecycle.State,
  private val flow: Flow<*>,
  private val fragmentStore: FragmentStore,
) {

  suspend fun collect() {
    lifecycleOwner.repeatOnLifecycle(minState) {
      // repeatOnLifecycle cancels this block when the state drops below minState and runs it
      // afresh on return, so the collector restarts each time.
      WalletFlowCollector(flow, fragmentStore).invoke(this)
    }
  }
}
