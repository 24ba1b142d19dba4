package device.probe;

import zone.bi.mobile.fingerprint.api.ReportGenerationLog;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

/**
 * Report writer - writes collected parameters together with the report generation log.
 */
public interface ReportWriter {
    /**
     * Write device parameters and generation log
     *
     * @param params parameters
     * @param reportGenerationLog generation log
     */
    void write(SerializableHashMap params, ReportGenerationLog reportGenerationLog);
}
