/*
 * Collects the StateFlow through an EmitterAdapter around the sink; a StateFlow never completes,
 * so emit returns only on cancellation.
 */
package app.spay

import spay.sdk.ui.EventSink
import spay.sdk.ui.EmitterAdapter
import kotlinx.coroutines.flow.StateFlow

class FlowEmitter(private val source: StateFlow<*>, private val sink: EventSink) {

  suspend fun emit() {
    source.collect(EmitterAdapter(sink))
  }
}
