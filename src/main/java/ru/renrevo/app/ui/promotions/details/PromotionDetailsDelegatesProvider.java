/*
 * Dagger factory for a ProductSelectListener. It calls module.provideFavoriteAction with the
 * PromotionDetailsFragment taken from its provider. The module object is reused, and the fragment
 * is resolved anew on each get().
 */
package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;

public final class PromotionDetailsDelegatesProvider implements Factory<ProductSelectListener> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsDelegatesProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static ProductSelectListener provideDelegates(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // checkNotNullFromProvides throws a NullPointerException if provideFavoriteAction returns
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFavoriteAction(detailsView));
  }

  @Override public ProductSelectListener get() {
    return provideDelegates(module, detailsViewProvider.get());
  }
}
