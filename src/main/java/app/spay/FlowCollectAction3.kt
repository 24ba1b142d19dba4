/*
 * Collects the given flow into a SettingsCollector that writes to the AppSettings sink.
 */
package app.spay

import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.AppSettings
import ui.SettingsCollector

class FlowCollectAction3(
    private val flow: Flow<Any?>,
    private val sink: AppSettings
) {
    suspend fun execute() {
        flow.collect(SettingsCollector(sink))
    }
}
