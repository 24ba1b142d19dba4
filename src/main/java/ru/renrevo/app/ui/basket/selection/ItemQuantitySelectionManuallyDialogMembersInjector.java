/*
 * Assigns injected values directly to ItemQuantitySelectionManuallyDialog fields: the
 * AnalyticsTracker into analytics and the ViewModelProvider.Factory into formatter, mirroring
 * ItemQuantitySelectionDialogMembersInjector.
 */
package ru.renrevo.app.ui.basket.selection;

import app.analytics.AnalyticsTracker;
import androidx.lifecycle.ViewModelProvider;

public final class ItemQuantitySelectionManuallyDialogMembersInjector {
  public static void injectRouter(ItemQuantitySelectionManuallyDialog instance,
      AnalyticsTracker router) {
    instance.analytics = router;
  }

  public static void injectFormatter(ItemQuantitySelectionManuallyDialog instance,
      ViewModelProvider.Factory formatter) {
    instance.formatter = formatter;
  }
}
