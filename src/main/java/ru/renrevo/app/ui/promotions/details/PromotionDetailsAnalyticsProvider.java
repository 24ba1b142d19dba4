package ru.renrevo.app.ui.promotions.details;

import decor.ItemSizeDecoration;

import dagger.internal.Factory;

public final class PromotionDetailsAnalyticsProvider implements Factory<ItemSizeDecoration> {
  /**
   * Returns an ItemSizeDecoration from the module's size item decorator method.
   */
  public static ItemSizeDecoration provideAnalytics(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSizeItemDecorator(detailsView));
  }
}
