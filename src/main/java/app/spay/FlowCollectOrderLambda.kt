package app.spay

import kotlinx.coroutines.flow.t_2
import spay.sdk.ui.OrderCollector
import spay.sdk.ui.ViewLifecycleOwner

/**
 * Suspends until the flow completes; values go to an OrderCollector bound to owner.
 */
suspend fun collectOrder(flow: t_2<Any?>, owner: ViewLifecycleOwner) {
	flow.collect(OrderCollector(owner))
}
