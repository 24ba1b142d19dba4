/*
 * Reports the mobile country code of the current network operator, or of the resource
 * configuration when the operator code is empty.
 */
package device.probe;

import android.content.Context;
import android.telephony.TelephonyManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * Network operator code parameter implementation
 */
class NetworkOperatorParameter extends BaseCollector<String> {
    /**
     * Returned as the code when the operator reports all zeros.
     */
    private final static String NO_VALUE_LABEL = "000";

    private final Context context;
    private final TelephonyManager telephonyManager;

    NetworkOperatorParameter(Context ctx, TelephonyManager telephonyManager) {
        super(ParameterType.E);
        this.context = ctx;
        this.telephonyManager = telephonyManager;
    }

    /**
     * Get mobile country code
     *
     * @return Mobile country code of the network operator or of the configuration
     */
    @Override
    protected String fetch() throws CellIdError {
        if (telephonyManager == null) {
            throw new CellIdError("mTelephonyManager == null");
        }
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            throw new CellIdError("Sim card is not inserted");
        }
        String code = telephonyManager.getNetworkOperator();
        // An all-zero operator code is mapped to the fixed label before any parsing.
        if (code.equals("00000")) {
            return NO_VALUE_LABEL;
        }
        int mobileCountryCode = 0;
        try {
            // The country code is the first three digits of the operator code, so "25001" gives
            // 250. A code too short or non-numeric throws, which is caught and leaves 0.
            mobileCountryCode = code.isEmpty() ? context.getResources().getConfiguration().mcc : Integer.parseInt(code.substring(0, 3));
        }
        catch (Exception e) {
            // no-op
        }
        // A zero result, whether from a failed parse or an unset configuration mcc, is reported as
        // an error rather than returned.
        if (mobileCountryCode == 0) {
            throw new CellIdError("");
        }
        return String.valueOf(mobileCountryCode);
    }
}
