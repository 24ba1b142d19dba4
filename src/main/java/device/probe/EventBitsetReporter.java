/*
 * Adds one entry to the report data under a decoded key: the codes of all logged events, packed as
 * bits of a BitSet and Base64-encoded without line breaks.
 */
package device.probe;

import android.util.Base64;

import java.util.BitSet;
import java.util.Collection;

import zone.bi.mobile.fingerprint.api.ReportGenerationLog;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

public final class EventBitsetReporter implements ReportWriter {

    static final String key;

    static {
        final byte[] information = {};
        key = StringDecoder.decode(information);
    }

    @Override
    public void write(SerializableHashMap data, ReportGenerationLog logs) {
        String events = encodeEvents(logs);
        data.put(key, events);
    }

    private String encodeEvents(ReportGenerationLog logs) {
        BitSet bitSet = new BitSet(8);
        Collection<ReportGenerationLog.Event> eventSeries = logs.getEvents();
        for (ReportGenerationLog.Event e : eventSeries) {
            // Duplicate codes set the same bit once. Codes 3 and 9 give the bytes 0x08 and 0x02. A
            // negative code makes set() throw.
            bitSet.set(e.getCode());
        }
        return Base64.encodeToString(bitSet.toByteArray(), Base64.NO_WRAP);
    }
}
