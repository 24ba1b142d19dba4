package ru.renrevo.app.ui.promotions.details;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;

public final class PromotionDetailsLifecycleProvider implements Factory<Lifecycle> {
  /**
   * Supplies the Lifecycle that provideItems expects as its last argument.
   */
  public static Lifecycle provideLifecycle(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLifecycle(detailsView));
  }
}
