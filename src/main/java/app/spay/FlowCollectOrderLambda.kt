/*
 * Collects the state flow into an OrderCollector for the view lifecycle owner until cancelled.
 */
package app.spay

import kotlinx.coroutines.flow.StateFlow
import spay.sdk.ui.OrderCollector
import spay.sdk.ui.ViewLifecycleOwner

suspend fun collectOrder(flow: StateFlow<Any?>, owner: ViewLifecycleOwner) {
	flow.collect(OrderCollector(owner))
}
