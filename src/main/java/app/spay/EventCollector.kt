/*
 * Collects the flow with an ItemAction wrapping the sink, suspending until the flow ends.
 */
package app.spay

import spay.sdk.ui.CollectionSink
import spay.sdk.ui.ItemAction
import kotlinx.coroutines.flow.Flow

class EventCollector(private val flow: Flow<*>, private val sink: CollectionSink) {

  suspend fun collect() {
    flow.collect(ItemAction(sink))
  }
}
