package ru.renrevo.app.ui.promotions.details;

import decor.ItemSizeDecoration;

import w7.d_2;

public final class PromotionDetailsAnalyticsProvider implements d_2<ItemSizeDecoration> {
  /**
   * Returns an ItemSizeDecoration from the module's size item decorator method.
   */
  public static ItemSizeDecoration provideAnalytics(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideSizeItemDecorator(detailsView));
  }
}
