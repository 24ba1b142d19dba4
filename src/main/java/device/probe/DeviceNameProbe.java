/*
 * Derives a short device name from Build for parameter n0.
 */
package device.probe;

import android.os.Build;

import java.util.Locale;

import zone.bi.mobile.fingerprint.api.ParameterType;

class DeviceNameProbe extends BaseCollector<String> {
  DeviceNameProbe() {
    super(ParameterType.n0);
  }

  @Override
  protected String compute() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;

    // Case-insensitive prefix test: model "Pixel 7" with manufacturer "Google" gives the
    // capitalized manufacturer, while model "samsung SM-G" with manufacturer "samsung" gives the
    // capitalized model.
    if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
      return StringHelper.capitalize(model);
    } else {
      return StringHelper.capitalize(manufacturer);
    }
  }
}
