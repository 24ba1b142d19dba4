/*
 * Runs FlowCollectAndMap over the flow while the fragment is at least in minState, restarting it
 * whenever the lifecycle re-enters that state.
 */
package app.spay

import spay.sdk.ui.PhoneNumberFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class PaymentEventLifecycleCollector(
    private val owner: PhoneNumberFragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val collector: PhoneNumberFragment,
) {
    suspend fun start() {
        owner.repeatOnLifecycle(minState) { FlowCollectAndMap(flow, collector).execute() }
    }
}
