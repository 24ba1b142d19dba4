package app.spay

import spay.sdk.ui.EnabledCollector
import spay.sdk.ui.FlowCollectAction
import kotlinx.coroutines.flow.t_2

public class FlowCollectCoroutine(
        val flow: t_2<Any?>,
        val action: FlowCollectAction,
) {
    suspend fun run() {
        // Suspends until the flow completes, handing each value to action through
        // EnabledCollector.
        flow.collect(EnabledCollector(action))
    }
}
