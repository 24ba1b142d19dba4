/*
 * Sets the analytics field of a BasketUndoChangesBottomSheet to the AnalyticsTracker passed in.
 */
package ru.renrevo.app.ui.basket.modal.undochanges;

import app.analytics.AnalyticsTracker;

public final class BasketUndoChangesBottomSheetMembersInjector {
  public static void injectRouter(BasketUndoChangesBottomSheet instance, AnalyticsTracker router) {
    instance.analytics = router;
  }
}
