/*
 * Collects cell tower records and the current service state from the telephony service, optionally
 * scoped to one subscription. getTelephonyManager resolves the manager on every call. The cell
 * snapshot path turns each CellInfo into a CellRecord stamped with the same pair of times, then
 * keeps only records the injected CellFilter accepts. The service state goes through a lazily
 * created ServiceStateProbe that is cached for later calls.
 */
package device.probe;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * CellInfoCollector build data from TelephonyManager
 */
class CellInfoCollector implements CellInfoSource {
    private final Context context;
    private final CellFilter cellFilter;
    private final ClockSource timeSource;
    private final int subscriptionId;
    /**
     * Created on first use by getServiceStateHelper and reused afterwards.
     */
    private ServiceStateProbe serviceStateCache;

    /**
     * CellInfoCollector with context argument
     *
     * @param context The context
     */
    CellInfoCollector(Context context, int subscriptionId, ClockSource timeSource, CellFilter cellFilter) {
        this.context = context;
        this.subscriptionId = subscriptionId;
        this.timeSource = timeSource;
        this.cellFilter = cellFilter;
    }

    /**
     * Get helper class instance
     *
     * @return the helper class
     */
    private ServiceStateProbe getServiceStateHelper() {
        TelephonyManager telephonyManager = getTelephonyManager();
        // Without a telephony manager nothing is cached and null is returned, so the next call
        // tries again.
        if (telephonyManager != null && serviceStateCache == null) {
            serviceStateCache = new ServiceStateProbe(context, telephonyManager);
        }
        return serviceStateCache;
    }

    /**
     * Get the service state
     *
     * @return the service state
     */
    @Override
    public ServiceState getServiceState() {
        ServiceStateProbe serviceStateHelper = getServiceStateHelper();
        return serviceStateHelper != null ? serviceStateHelper.getServiceState() : null;
    }

    @Override
    public List<CellRecord> getCellInfoSnapshots() {
        List<CellRecord> snapshots = new ArrayList<>();
        TelephonyManager manager = getTelephonyManager();
        if (manager != null) {
            // Both clocks are read once before the loop, so every record in one snapshot list
            // carries identical times.
            long deviceTimeMs = timeSource.elapsedRealtimeMillis();
            long utcTimeMs = timeSource.wallClockMillis();
            for (CellInfo cellInfo : getAllCellInfo(manager)) {
                CellRecord snapshot = CellSnapshot.fromCellInfo(cellInfo, deviceTimeMs, utcTimeMs);
                // Cells that CellSnapshot cannot convert come back as null and are dropped
                // together with filter rejects. With no manager, an empty list is returned.
                if (snapshot != null && cellFilter.matches(snapshot)) {
                    snapshots.add(snapshot);
                }
            }
        }
        return snapshots;
    }

    /**
     * Get TelephonyManager helper class
     *
     * @return TelephonyManager or null
     */
    public TelephonyManager getTelephonyManager() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A valid subscription id narrows the manager to that subscription.
        // INVALID_SUBSCRIPTION_ID keeps the default manager.
        if (manager != null && subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
            manager = manager.createForSubscriptionId(subscriptionId);
        }
        return manager;
    }

    /**
     * Safe getAllCellInfo signature
     *
     * @param manager The telephony manager
     * @return The cell info
     */
    protected List<CellInfo> getAllCellInfo(TelephonyManager manager) {
        List<CellInfo> cellInfo = manager.getAllCellInfo();
        // Null from the platform becomes an empty list, so the caller's loop needs no null check.
        return cellInfo == null ? new ArrayList<>() : cellInfo;
    }
}
