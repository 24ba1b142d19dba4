/*
 * Static setters for the generic BaseProductListFragment, each writing one dependency into a
 * field: AnalyticsTracker into analytics, ErrorHandler into errorHandler, and SharedPreferences
 * into sharedPreferences.
 */
package ru.renrevo.app.ui.catalog;

import android.content.SharedPreferences;

import app.analytics.AnalyticsTracker;
import app.analytics.ErrorHandler;

public final class BaseProductListFragmentInjector<ViewBind> {
  /**
   * Generic so that it accepts a fragment of any ViewBind type; the type argument plays no part in
   * the assignment.
   */
  public static <ViewBind> void injectAdapterFactory(BaseProductListFragment<ViewBind> instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static <ViewBind> void injectPreferencesRepository(
      BaseProductListFragment<ViewBind> instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static <ViewBind> void injectPreferences(BaseProductListFragment<ViewBind> instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
