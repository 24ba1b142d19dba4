/*
 * Declares the storage contract for monitoring logs: reading the first, last and time-bounded
 * entries, saving logs under a status and request id, writing timestamped messages, and tracking
 * request ids.
 */
package monitoring2

import org.threeten.bp.ZonedDateTime
import logging.LogEntry

interface LogRepository {
    suspend fun getFirstLog(): LogEntry
    suspend fun getLastLog(): LogEntry
    suspend fun saveMonitoringLogs(
        monitoringStatus: String,
        requestId: String,
        logs: List<LogEntry>,
    )
    fun removeRequest(id: String)
    fun getRequestIds(): HashSet<String>
    suspend fun logMessage(
        zonedDateTime: ZonedDateTime,
        message: String
    )

    suspend fun getLogsBetween(
        startTime: ZonedDateTime, endTime: ZonedDateTime
    ): List<LogEntry>
}
