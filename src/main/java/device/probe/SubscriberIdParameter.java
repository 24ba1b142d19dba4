/*
 * Reports the subscriber ID from the telephony manager. It declares READ_PHONE_STATE as its
 * required permission and Android P as its minimum SDK, both exposed through its interfaces.
 */
package device.probe;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Set;

import zone.bi.mobile.fingerprint.api.ParameterType;

/**
 * Subscriber ID parameter
 */
class SubscriberIdParameter extends BaseCollector<String> implements PermissionHolder, MinSdkProvider {
    private final Context context;
    private final TelephonyManager telephonyManager;
    SubscriberIdParameter(Context ctx, TelephonyManager telephonyManager) {
        super(ParameterType.j);
        this.context = ctx;
        this.telephonyManager = telephonyManager;
    }

    /**
     * Get subscriber ID
     *
     * @return Subscriber ID
     */
    @Override
    protected String fetch() throws ParameterFailure {
        // With no telephony manager the parameter fails instead of returning a value.
        if (telephonyManager == null) throw new ParameterFailure("");
        String subscriberId = telephonyManager.getSubscriberId();
        // A null subscriber ID is treated as a failure, so fetch never returns null.
        if (subscriberId == null) throw new ParameterFailure("subscriberId == null");
        return subscriberId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * READ_PHONE_STATE
     *
     * @return List of permission
     */
    @Override
    public Set<AndroidPermission> getPermissions() {
        // READ_PHONE_STATE is the only declared permission.
        return SetUtils.setOf(new AndroidPermission[]{AndroidPermission.READ_PHONE_STATE});
    }

    @Override
    public int getMinSdkVersion() {
        // Android P, API level 28.
        return Build.VERSION_CODES.P;
    }
}
