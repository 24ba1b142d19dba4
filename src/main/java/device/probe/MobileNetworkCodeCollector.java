/*
 * Reports the mobile network code for parameter F from the TelephonyManager. It fails with
 * CellIdError when there is no manager or no SIM.
 */
package device.probe;

import android.content.Context;
import android.telephony.TelephonyManager;

import zone.bi.mobile.fingerprint.api.ParameterType;

class MobileNetworkCodeCollector extends BaseCollector<String> {

    private final Context context;
    private final TelephonyManager telephonyManager;

    MobileNetworkCodeCollector(Context context, TelephonyManager telephonyManager) {
        super(ParameterType.F);
        this.context = context;
        this.telephonyManager = telephonyManager;
    }

    @Override
    protected String collect() throws CellIdError {
        String mobileNetworkCode;

        if (telephonyManager == null) {
            throw new CellIdError("mTelephonyManager == null");
        }

        if (this.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            throw new CellIdError("Sim card is not inserted");
        }
        String networkOperator = this.telephonyManager.getNetworkOperator();
        // The operator string is MCC followed by MNC, and an all-zero operator returns "00"
        // directly. Otherwise the digits after the first three are parsed, dropping leading zeros,
        // so "25001" gives "1". Three or fewer chars fall back to the configuration's mnc. Any
        // parse error becomes a CellIdError.
        if (networkOperator.equals("00000")) return "00";
        try {
            if (!networkOperator.isEmpty() && networkOperator.length() > 3) {
                mobileNetworkCode = String.valueOf(Integer.parseInt(networkOperator.substring(3)));
            } else {
                mobileNetworkCode = String.valueOf(context.getResources().getConfiguration().mnc);
            }
        } catch (Exception e) {
            throw new CellIdError(e.getMessage());
        }
        return mobileNetworkCode;
    }
}
