/*
 * Declares two operations over filtered logs, the first and last log and a from/to window: one
 * returns the entries in the window, the other a text summary.
 */
package monitoring2

import org.threeten.bp.ZonedDateTime
import logging.LogEntry

interface LogWindowProcessor {
    fun filterLogsInWindow(
        filteredLogs: List<LogEntry>,
        firstLog: LogEntry,
        lastLog: LogEntry,
        from: ZonedDateTime,
        to: ZonedDateTime
    ): List<LogEntry>

    fun buildLogSummary(
        filteredLogs: List<LogEntry>,
        firstLog: LogEntry,
        lastLog: LogEntry,
        from: ZonedDateTime,
        to: ZonedDateTime,
    ): String
}
