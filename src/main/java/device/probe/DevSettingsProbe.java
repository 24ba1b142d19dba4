/*
 * Reads whether developer settings are enabled, as 0 or 1, for parameter b.
 */
package device.probe;

import android.content.Context;
import android.provider.Settings;

import zone.bi.mobile.fingerprint.api.ParameterType;

class DevSettingsProbe extends BaseCollector<Integer> {
  private final Context appContext;

  DevSettingsProbe(Context appContext) {
    super(ParameterType.b);
    this.appContext = appContext;
  }

  @Override
  public Integer compute() throws ParameterFailure {
    int setting = Settings.Secure.getInt(appContext.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
    // The default 0 covers a missing setting; any other value, such as 2, is rejected with
    // ParameterFailure.
    if (setting == 1 || setting == 0) {
      return setting;
    } else {
      throw new ParameterFailure("Unknown result state: " + setting);
    }
  }
}
