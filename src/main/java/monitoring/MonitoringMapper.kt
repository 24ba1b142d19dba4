/*
 * Converts stored monitoring records into log entries and packs those entries into a request
 * object. Each entry's time and message are joined with a single space into one string of the
 * request's content.
 */
package monitoring

import cloud.galvenor.mobile_sdk.e
import cloud.galvenor.mobile_sdk.models.operation.request.i_2
import cloud.galvenor.mobile_sdk.monitoring.data.room.entities.MonitoringEntity
import logs.LogEntry

internal class MonitoringMapper {

    fun createEntity(zonedDateTime: String, message: String): MonitoringEntity =
        MonitoringEntity(dateTimeOffset = zonedDateTime, message = message)

    fun mapToItems(logs: List<MonitoringEntity>): List<LogEntry> {
        return logs.map { toItem(it) }
    }

    fun buildRequest(monitoringStatus: String, requestId: String, monitoringEntityList: List<LogEntry>): i_2 {
        // The request is built with a new empty ArrayList, then each entry adds one line in input
        // order, so an empty list yields a request with no lines.
        val request = i_2(monitoringStatus, requestId, ArrayList())
        monitoringEntityList.forEach { request.content.add("${it.time} ${it.message}") }
        return request
    }

    fun toItem(monitoringEntity: MonitoringEntity): LogEntry {
        // The stored time string is converted to a ZonedDateTime
        return LogEntry(
            monitoringEntity.c().e(),
            monitoringEntity.b()
        )
    }
}
