/*
 * Declares registering a request id into a set and deduplicating request logs.
 */
package monitoring2

import logging.RequestLog

interface RequestLogFilter {
    fun registerRequest(requestIds: HashSet<String>, requestId: String): Boolean

    fun dedupeLogs(logs: List<RequestLog>): List<RequestLog>
}
