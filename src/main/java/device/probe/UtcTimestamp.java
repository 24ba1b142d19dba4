/*
 * Reports the current time as an ISO-8601 string in UTC with second precision, using one formatter
 * shared by all instances.
 */
package device.probe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import zone.bi.mobile.fingerprint.api.ParameterType;

class UtcTimestamp extends BaseCollector<String> {
    private static final DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    {
        // The instance initializer sets the shared static formatter to UTC on every construction.
        // The pattern appends a literal Z, which is only correct because the zone is UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    UtcTimestamp() {
        super(ParameterType.h);
    }

    @Override
    protected String fetch() {
        Date currentDate = new Date();
        return format.format(currentDate);
    }
}
