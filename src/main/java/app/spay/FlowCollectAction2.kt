/*
 * Collects the given flow with a ClientDataCollector2 bound to the fragment lifecycle owner. The
 * call suspends until the collection ends.
 */
package app.spay

import spay.sdk.ui.ClientDataCollector2
import spay.sdk.ui.FragmentLifecycleOwner
import kotlinx.coroutines.flow.Flow

/**
 * Собирает [flow] коллектором, связанным с [source].
 */
class FlowCollectAction2(
    private val flow: Flow<Any?>,
    private val source: FragmentLifecycleOwner,
) {
    suspend operator fun invoke() {
        flow.collect(ClientDataCollector2(source))
    }
}
