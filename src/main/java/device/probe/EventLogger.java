/*
 * Wraps a ReportLogger, turning parameter failures and messages into log entries that carry a
 * priority and a numeric event id. logInfo uses id 0. logError uses id 2 at Info, or id 3 at
 * Warning for permission and parameter failures. logWithPriority passes the caller's priority and
 * id through.
 */
package device.probe;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.ReportGenerationLog;
import zone.bi.mobile.fingerprint.api.ReportGenerationLog.Priority;

public final class EventLogger {

    private final ReportLogger logSink;

    public EventLogger(ReportLogger sink) {
        logSink = sink;
    }

    private static String formatMessage(Object name, Object message) {
        return String.format(Locale.ROOT, "", name, message);
    }

    /**
     * The returned log asks the sink for its events on each getEvents call, so it also shows
     * events logged after the snapshot was made. Only changes made through the view are blocked.
     */
    public ReportGenerationLog snapshot() {
        return new ReportGenerationLog() {
            @Override
            public Collection<Event> getEvents() {
                return Collections.unmodifiableCollection(logSink.getEvents());
            }
        };
    }

    public void logInfo(String head) {
        logSink.log(Priority.Info, head, 0);
    }

    public void logError(ParameterType parameterType, ProbeException e) {
        Priority priority = Priority.Info;
        int eventId = 2;
        if (e instanceof PermissionDeniedException || e instanceof ParameterFailure) {
            eventId = 3;
            priority = Priority.Warning;
        }
        String details = formatMessage(parameterType, e.getMessage());
        logSink.log(priority, details, eventId);
    }

    public void logWithPriority(ParameterType parameterType, Priority priority, String message, int eventId) {
        logSink.log(priority, formatMessage(parameterType, message), eventId);
    }

}
