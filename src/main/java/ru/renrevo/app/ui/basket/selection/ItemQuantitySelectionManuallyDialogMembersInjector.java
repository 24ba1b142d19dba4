package ru.renrevo.app.ui.basket.selection;

import app.analytics.AnalyticsTracker;
import formatting.QuantityFormatter;

public final class ItemQuantitySelectionManuallyDialogMembersInjector {
  /**
   * Stores the AnalyticsTracker passed as router into the dialog's analytics field.
   */
  public static void injectRouter(ItemQuantitySelectionManuallyDialog instance,
      AnalyticsTracker router) {
    instance.analytics = router;
  }

  public static void injectFormatter(ItemQuantitySelectionManuallyDialog instance,
      QuantityFormatter formatter) {
    instance.formatter = formatter;
  }
}
