/*
 * While the fragment is at least minState, collects the state flow into a ValueCollector wrapping
 * the collector fragment, cancelling below minState and restarting each time that state returns.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.BnplFragment
import spay.sdk.ui.ValueCollector
import kotlinx.coroutines.flow.StateFlow

class ValueObserverLauncher(
    private val owner: BnplFragment,
    private val minState: Lifecycle.State,
    private val flow: StateFlow<*>,
    private val collector: BnplFragment
) {
    suspend fun launch() {
        owner.repeatOnLifecycle(minState) {
            flow.collect(ValueCollector(collector))
        }
    }
}
