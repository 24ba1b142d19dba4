/*
 * Encodes an events package to a string with its serializer and posts it to the events URL from
 * the settings. The returned status only decides which log line is written, so a rejected package
 * is logged as not sent and nothing is retried or thrown.
 */
package app.analytics3

import config.SettingsStore
import events.EventsPackage
import network.MetricSink
import serialization.Serialization

class NetworkEventSender(
    private val settings: SettingsStore,
    private val networkClient: MetricSink,
) : EventSender {

    /**
     * Returns normally for any status code, so callers cannot tell from it whether delivery
     * worked.
     */
    override suspend fun sendEvents(eventsPackage: EventsPackage) {
        val data = Serialization.encodeToString(EventsPackage.serializer(), eventsPackage)
        // Status codes 200..206 count as a successful delivery
        when (networkClient.post(settings.eventsUrl(), data)) {
            in 200..206 -> settings.logger().log("NetworkDelegate", "Data sent successfully")
            else -> settings.logger().log("NetworkDelegate", "Data not sent")
        }
    }

    private companion object
}
