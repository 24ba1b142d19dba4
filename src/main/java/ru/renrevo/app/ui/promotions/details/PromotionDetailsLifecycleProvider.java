package ru.renrevo.app.ui.promotions.details;

import androidx.lifecycle.Lifecycle;

import w7.d_2;

public final class PromotionDetailsLifecycleProvider implements d_2<Lifecycle> {
  /**
   * Supplies the Lifecycle that provideItems expects as its last argument.
   */
  public static Lifecycle provideLifecycle(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideLifecycle(detailsView));
  }
}
