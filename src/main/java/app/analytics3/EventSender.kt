/*
 * Contract for delivering one batch of events, possibly suspending.
 */
package app.analytics3

import events.EventsPackage

interface EventSender {
    suspend fun sendEvents(eventsPackage: EventsPackage)
}
