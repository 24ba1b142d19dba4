/*
 * Dagger factory for an ItemSizeDecoration. It obtains one from module.provideSizeItemDecorator,
 * given the PromotionDetailsFragment from its provider. The module is fixed, and the fragment is
 * resolved on every get().
 */
package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import decor.ItemSizeDecoration;

import dagger.internal.Factory;

public final class PromotionDetailsAnalyticsProvider implements Factory<ItemSizeDecoration> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsAnalyticsProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static ItemSizeDecoration provideAnalytics(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // A null ItemSizeDecoration from the module fails here with a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSizeItemDecorator(detailsView));
  }

  @Override public ItemSizeDecoration get() {
    return provideAnalytics(module, detailsViewProvider.get());
  }
}
