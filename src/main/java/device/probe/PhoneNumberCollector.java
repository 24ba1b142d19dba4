/*
 * Returns the line-1 phone number for parameter k. It throws ParameterFailure when there is no
 * TelephonyManager, when READ_PHONE_STATE or READ_PHONE_NUMBERS is missing, or when the number is
 * null.
 */
package device.probe;

import android.content.Context;
import android.telephony.TelephonyManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

class PhoneNumberCollector extends BaseCollector<String> {

    private final Context context;
    private final TelephonyManager telephonyManager;

    PhoneNumberCollector(Context context, TelephonyManager telephonyManager) {
        super(ParameterType.k);
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    @Override
    protected String collect() throws ParameterFailure {
        if (telephonyManager == null) {
            throw new ParameterFailure("");
        }
        boolean privilegesGranted = PermissionChecker.hasPermission(context, AndroidPermission.READ_PHONE_STATE.permissionName())
                && PermissionChecker.hasPermission(context, AndroidPermission.READ_PHONE_NUMBERS.permissionName());
        if (!privilegesGranted) {
            throw new ParameterFailure("permission not granted");
        }
        // An empty string from the manager is not rejected and is returned as it is.
        String phoneNumber = telephonyManager.getLine1Number();
        if (phoneNumber == null) {
            throw new ParameterFailure("phoneNumber == null");
        }
        return phoneNumber;
    }
}
