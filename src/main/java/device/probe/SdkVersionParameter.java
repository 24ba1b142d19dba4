/*
 * Reports the device API level from Build.VERSION.SDK_INT as a decimal string, for example "33".
 */
package device.probe;

import android.os.Build;

import zone.bi.mobile.fingerprint.api.ParameterType;

class SdkVersionParameter extends BaseCollector<String> {
    SdkVersionParameter() {
        super(ParameterType.o);
    }

    @Override
    protected String fetch() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
