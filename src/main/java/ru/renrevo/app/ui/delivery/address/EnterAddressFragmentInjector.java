/*
 * Stores the given AnalyticsTracker in the analytics field of an existing EnterAddressFragment.
 */
package ru.renrevo.app.ui.delivery.address;

import app.analytics.AnalyticsTracker;

public final class EnterAddressFragmentInjector {
  public static void injectRouter(EnterAddressFragment instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}
