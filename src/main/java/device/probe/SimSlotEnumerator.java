/*
 * Lists the subscription ids of SIMs that are currently in service. listSubscriptions builds
 * candidate slots from the active SubscriptionInfo list when READ_PHONE_STATE is granted. Without
 * that permission it uses the default subscription plus, on Android 10 and later, one id for each
 * other slot. listInServiceSlots then asks a cell-info collector for each id's ServiceState and
 * drops ids that are powered off, out of service or have no state. getValues returns the remaining
 * ids in the same order.
 */
package device.probe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class SimSlotEnumerator implements IntegerListProvider {

  /**
   * Checked by hasPhonePermissions; every entry must be granted before the full subscription list
   * is read.
   */
  private static final Set<AndroidPermission> REQUIRED_PERMISSIONS =
          SetUtils.setOf(new AndroidPermission[]{AndroidPermission.READ_PHONE_STATE});

  private final Context context;

  SimSlotEnumerator(Context context) {
    this.context = context;
  }

  private SubscriptionManager getSubscriptionManager() {
    return (SubscriptionManager) this.context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
  }

  @SuppressLint("MissingPermission")
  private List<IntProvider> listSubscriptions() {
    List<IntProvider> slots = new ArrayList<>();
    // A null manager leaves the returned list empty.
    final SubscriptionManager subscriptionManager = getSubscriptionManager();

    if (subscriptionManager != null) {
      if (hasPhonePermissions(this.context)) {
        List<SubscriptionInfo> subscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();

        // A null result is treated as having no active subscriptions.
        if (subscriptionInfoList != null) {
          for (SubscriptionInfo info : subscriptionInfoList) {
            slots.add(SubscriptionSlot.fromInfo(info));
          }
        }
      } else {

        // Without the permission, only the maximum slot count and the default id are read.
        final int count = subscriptionManager.getActiveSubscriptionInfoCountMax();
        final int defaultSubscriptionId = SubscriptionManager.getDefaultSubscriptionId();
        final int defaultSlot;

        // getSlotIndex is available from API 29; older releases assume slot 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          defaultSlot = SubscriptionManager.getSlotIndex(defaultSubscriptionId);
        } else {
          defaultSlot = 0;
        }

        // The default subscription is added without any check, so this path never returns an empty
        // list; the in-service filter decides whether this entry stays.
        slots.add(SubscriptionSlot.of(defaultSlot, defaultSubscriptionId));

        // from SDK 29 subscription ids can be looked up by slot index;
        // for each non-default slot the first id that differs from the default one is taken
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && count > 1) {
          // Example: with count 2 and defaultSlot 0, only slot 1 is visited, and its first id that
          // differs from the default id is added.
          for (int i = 0; i < count; i++) {
            if (i == defaultSlot) {
              continue;
            }
            int[] subIds = subscriptionManager.getSubscriptionIds(i);
            if (subIds != null) {
              for (int subId : subIds) {
                if (subId != defaultSubscriptionId) {
                  slots.add(SubscriptionSlot.of(i, subId));
                  // don't even bother to add the rest of sub ids
                  break;
                }
              }
            }
          }
        }
      }
    }

    return slots;
  }

  private static boolean hasPhonePermissions(Context ctx) {
    for (AndroidPermission permission : REQUIRED_PERMISSIONS) {
      if (!PermissionChecker.hasPermission(ctx, permission.getName())) {
        return false;
      }
    }
    return true;
  }

  public List<IntProvider> listInServiceSlots() {
    // The capacity of 2 is only a sizing hint; more slots still fit.
    List<IntProvider> result = new ArrayList<>(2);
    List<IntProvider> slots = listSubscriptions();

    for (IntProvider provider : slots) {
      int subscriptionId = provider.get();
      // A new collector is created for each subscription id.
      ServiceState state = CollectorFactory.createCellInfoCollector(this.context, subscriptionId).getServiceState();
      int serviceState;

      // A missing ServiceState is treated as powered off, so that slot is dropped.
      if (state == null) {
        serviceState = ServiceState.STATE_POWER_OFF;
      } else {
        serviceState = state.getState();
      }

      // Only in-service and emergency-only states pass this test.
      if (serviceState != ServiceState.STATE_POWER_OFF && serviceState != ServiceState.STATE_OUT_OF_SERVICE) {
        result.add(provider);
      }
    }

    return result;
  }

  @Override
  public List<Integer> getValues() {
    List<Integer> values = new ArrayList<>(2);

    for (IntProvider provider : listInServiceSlots()) {
      values.add(provider.get());
    }

    return values;
  }

  /**
   * Exposes only the subscription id through IntProvider.
   */
  private final static class SubscriptionSlot implements IntProvider {
    private final int subscriptionId;

    private SubscriptionSlot(int slot, int subscriptionId, String mcc, String mnc) {
      this.subscriptionId = subscriptionId;
    }

    static SubscriptionSlot of(int slot, int subId) {
      return new SubscriptionSlot(slot, subId, null, null);
    }

    /**
     * getMccString and getMncString are available from API 29; older releases use the integer
     * getters.
     */
    static SubscriptionSlot fromInfo(SubscriptionInfo si) {
      String mcc;
      String mnc;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        mcc = si.getMccString();
        mnc = si.getMncString();
      } else {
        mcc = String.valueOf(si.getMcc());
        mnc = String.valueOf(si.getMnc());
      }
      return new SubscriptionSlot(si.getSimSlotIndex(), si.getSubscriptionId(), mcc, mnc);
    }

    @Override
    public int get() {
      return this.subscriptionId;
    }
  }
}
