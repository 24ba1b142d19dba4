/*
 * Builds a map for parameter A from the Context's display metrics: density, density DPI and scaled
 * density. Each entry is added only when its own type (B, C or D) is in the requested set, so with
 * none requested the map is empty.
 */
package device.probe;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.Set;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

public class DisplayMetricsCollector extends BaseCollector<SerializableHashMap> {

    private final Set<ParameterType> requestedTypes;
    private final Context context;

    DisplayMetricsCollector(Set<ParameterType> requestedTypes, Context context) {
        super(ParameterType.A);
        this.requestedTypes = requestedTypes;
        this.context = context;
    }

    @Override
    protected SerializableHashMap collect() throws ProbeException {
        final SerializableHashMap result = new SerializableHashMap();
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (requestedTypes.contains(ParameterType.B)) {
            result.put("Density", metrics.density);
        }
        if (requestedTypes.contains(ParameterType.C)) {
            result.put("DensityDpi", metrics.densityDpi);
        }
        if (requestedTypes.contains(ParameterType.D)) {
            result.put("ScaledDensity", metrics.scaledDensity);
        }
        return result;
    }
}
