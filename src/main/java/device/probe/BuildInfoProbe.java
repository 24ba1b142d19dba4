/*
 * Collects selected android.os.Build string fields into a SerializableHashMap for parameter X0.
 * The constructor receives the set of enabled parameter types. compute adds one entry for each
 * enabled type it checks, keyed by the Build field name, so the map holds only what the set asks
 * for. An empty set yields an empty map.
 */
package device.probe;

import android.os.Build;

import java.util.Set;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

public class BuildInfoProbe extends BaseCollector<SerializableHashMap> {
  /**
   * The reference is stored as given and membership is tested on every compute call.
   */
  private final Set<ParameterType> enabledParams;

  BuildInfoProbe(Set<ParameterType> enabledParams) {
    super(ParameterType.X0);

    this.enabledParams = enabledParams;
  }

  @Override
  protected SerializableHashMap compute() throws ProbeException {
    SerializableHashMap buildObject = new SerializableHashMap();

    // Each check is independent; for example, a set holding only Y0 and a1 gives a map with just
    // the BOARD and BRAND entries.
    if (this.enabledParams.contains(ParameterType.Y0)) {
      buildObject.put("BOARD", Build.BOARD);
    }
    if (this.enabledParams.contains(ParameterType.Z0)) {
      buildObject.put("BOOTLOADER", Build.BOOTLOADER);
    }
    if (this.enabledParams.contains(ParameterType.a1)) {
      buildObject.put("BRAND", Build.BRAND);
    }
    if (this.enabledParams.contains(ParameterType.b1)) {
      buildObject.put("DEVICE", Build.DEVICE);
    }
    if (this.enabledParams.contains(ParameterType.c1)) {
      buildObject.put("DISPLAY", Build.DISPLAY);
    }
    if (this.enabledParams.contains(ParameterType.d1)) {
      buildObject.put("FINGERPRINT", Build.FINGERPRINT);
    }
    if (this.enabledParams.contains(ParameterType.e1)) {
      buildObject.put("HARDWARE", Build.HARDWARE);
    }
    if (this.enabledParams.contains(ParameterType.f1)) {
      buildObject.put("ID", Build.ID);
    }
    if (this.enabledParams.contains(ParameterType.g1)) {
      buildObject.put("MANUFACTURER", Build.MANUFACTURER);
    }
    if (this.enabledParams.contains(ParameterType.h1)) {
      buildObject.put("PRODUCT", Build.PRODUCT);
    }
    if (this.enabledParams.contains(ParameterType.i1)) {
      buildObject.put("RADIO", Build.RADIO);
    }

    return buildObject;
  }
}
