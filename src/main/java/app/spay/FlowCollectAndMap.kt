/*
 * Collects the given flow into a PhoneNumberCollector built around the PhoneNumberFragment,
 * suspending until collection ends.
 */
package app.spay

import kotlinx.coroutines.flow.Flow
import ui.PhoneNumberCollector
import spay.sdk.ui.PhoneNumberFragment

internal class FlowCollectAndMap(
    private val flow: Flow<Any?>,
    private val mapper: PhoneNumberFragment
) {
    suspend fun execute() {
        flow.collect(PhoneNumberCollector(mapper))
    }
}
