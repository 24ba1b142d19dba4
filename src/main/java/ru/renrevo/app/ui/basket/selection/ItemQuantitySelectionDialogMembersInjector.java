/*
 * Writes injected values directly into ItemQuantitySelectionDialog fields: the AnalyticsTracker
 * goes into analytics, and a ViewModelProvider.Factory, which builds view models, goes into
 * formatter.
 */
package ru.renrevo.app.ui.basket.selection;

import app.analytics.AnalyticsTracker;
import androidx.lifecycle.ViewModelProvider;

public final class ItemQuantitySelectionDialogMembersInjector {
  public static void injectRouter(ItemQuantitySelectionDialog instance, AnalyticsTracker router) {
    instance.analytics = router;
  }

  public static void injectFormatter(ItemQuantitySelectionDialog instance,
      ViewModelProvider.Factory formatter) {
    instance.formatter = formatter;
  }
}
