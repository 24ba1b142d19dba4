/*
 * Each time the view lifecycle owner reaches minState, runs FlowCollectOrderLambda over the flow
 * and collector; repeatOnLifecycle cancels it below minState and starts it again on return.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.ViewLifecycleOwner
import kotlinx.coroutines.flow.StateFlow

class LifecycleCollectorLambda(
    private val lifecycleOwner: ViewLifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: StateFlow<*>,
    private val collector: ViewLifecycleOwner
) {
    suspend fun launch() {
        lifecycleOwner.repeatOnLifecycle(minState, FlowCollectOrderLambda(flow, collector))
    }
}
