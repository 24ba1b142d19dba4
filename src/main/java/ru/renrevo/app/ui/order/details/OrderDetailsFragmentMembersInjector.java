/*
 * Writes an AnalyticsTracker, a DeepLinkSubjects and an ActiveOrdersNavigator into the fields of
 * an OrderDetailsFragment, one static method per field.
 */
package ru.renrevo.app.ui.order.details;

import navigation.ActiveOrdersNavigator;

import app.analytics.AnalyticsTracker;
import app.api.DeepLinkSubjects;

public final class OrderDetailsFragmentMembersInjector {
  public static void injectTracker(OrderDetailsFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * injectNavigator receives a DeepLinkSubjects and stores it in the deepLink field.
   */
  public static void injectNavigator(OrderDetailsFragment instance, DeepLinkSubjects deepLink) {
    instance.deepLink = deepLink;
  }

  public static void injectCoordinator(OrderDetailsFragment instance,
      ActiveOrdersNavigator feedbackOrder) {
    instance.feedbackOrder = feedbackOrder;
  }
}
