/*
 * Runs CardsFlowCollector over the flow and screen store while lifecycleOwner is at least
 * minState, and suspends collect until that lifecycle is destroyed.
 */
package app.spay

import spay.sdk.ui.FlowSource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleStateCollector(
  private val lifecycleOwner: FlowSource,
  private val minState: Lifecycle.State,
  private val flow: Flow<*>,
  private val screenStore: FlowSource,
) {

  suspend fun collect() {
    lifecycleOwner.repeatOnLifecycle(minState) {
      // Collection restarts with a new collector each time the state is re-entered.
      CardsFlowCollector(flow, screenStore).invoke(this)
    }
  }
}
