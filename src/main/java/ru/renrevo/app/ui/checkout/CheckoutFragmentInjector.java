/*
 * Sets two fields of an existing CheckoutFragment: injectRouter stores an AnalyticsTracker in
 * analytic, and injectSession stores an InputValidator in validationService.
 */
package ru.renrevo.app.ui.checkout;

import app.analytics.AnalyticsTracker;

import ru.renrevo.app.data.service.InputValidator;

public final class CheckoutFragmentInjector {
  public static void injectRouter(CheckoutFragment instance, AnalyticsTracker router) {
    instance.analytic = router;
  }

  public static void injectSession(CheckoutFragment instance, InputValidator session) {
    instance.validationService = session;
  }
}
