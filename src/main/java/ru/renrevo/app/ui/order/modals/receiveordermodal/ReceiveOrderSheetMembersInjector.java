/*
 * Assigns the given AnalyticsTracker to the sheet's analytic field and does nothing else; neither
 * argument is checked.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal;

import app.analytics.AnalyticsTracker;

public final class ReceiveOrderSheetMembersInjector {
  public static void injectSheetDependency(ReceiveOrderBottomSheet sheet, AnalyticsTracker analytics) {
    sheet.analytic = analytics;
  }
}
