/*
 * Collects SIM-related identifiers into a map, adding only the entries whose parameter types are
 * in the allowed set. An empty set yields an empty map. Each value is read through readOrDefault,
 * so a missing, empty or failing read becomes "-1" rather than an error, and fetch itself does not
 * fail on these reads. The ICCID comes from the first active subscription, or from the telephony
 * SIM serial when there is none.
 */
package device.probe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Set;

import zone.bi.mobile.fingerprint.api.ParameterType;
import zone.bi.mobile.fingerprint.api.serialize.model.SerializableHashMap;

public class SimIdentifiers extends BaseCollector<SerializableHashMap> {

    private final TelephonyManager telephonyManager;
    private final Set<ParameterType> allowedTypes;
    private final Context context;

    SimIdentifiers(Set<ParameterType> allowedTypes, Context context) {
        super(ParameterType.q1);
        // The manager is taken from the application context, while the subscription lookup uses
        // the context as passed.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        this.allowedTypes = allowedTypes;
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    private String getSimIccId() {
        final SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        final List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
        // Only the first active subscription is used. With no active subscriptions the SIM serial
        // number is read instead.
        if (!subscriptionInfos.isEmpty()) return subscriptionInfos.get(0).getIccId();
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * Turns null, empty or any Throwable, including failures raised inside the subscription
     * lookup, into "-1".
     */
    private String readOrDefault(StringSupplier supplier) {
        final String defaultValue = "-1";
        try {
            final String supplied = supplier.get();
            if (supplied == null || supplied.isEmpty()) return defaultValue;
            return supplied;
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }

    @SuppressLint("MissingPermission")
    public String getImsi() {
        return telephonyManager.getSubscriberId();
    }

    @SuppressLint("MissingPermission")
    public String getImei() {
        // On a two-slot device the IMEI of slot 0 is returned. Otherwise the single-IMEI call is
        // used.
        return (telephonyManager.getPhoneCount() == 2) ? telephonyManager.getImei(0) : telephonyManager.getImei();
    }

    @Override
    @SuppressLint("MissingPermission")
    protected SerializableHashMap fetch() throws ProbeException {
        final SerializableHashMap map = new SerializableHashMap();

        // IMEI, IMSI and SIM are checked independently, so any combination of the three keys can
        // appear.
        if (allowedTypes.contains(ParameterType.r1))
            map.put("IMEI", readOrDefault(this::getImei));
        if (allowedTypes.contains(ParameterType.s1))
            map.put("IMSI", readOrDefault(this::getImsi));
        if (allowedTypes.contains(ParameterType.t1))
            map.put("SIM", readOrDefault(() -> getSimIccId()));

        return map;
    }

    private interface StringSupplier {
        String get();
    }
}
