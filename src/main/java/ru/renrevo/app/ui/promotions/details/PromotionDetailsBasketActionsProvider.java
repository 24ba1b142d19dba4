/*
 * Dagger factory for a ProductClickListener. It calls module.provideBasketActions with the
 * PromotionDetailsFragment the provider yields. The module instance stays the same, while
 * detailsViewProvider is queried again on every get().
 */
package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;

public final class PromotionDetailsBasketActionsProvider implements Factory<ProductClickListener> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsBasketActionsProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static ProductClickListener provideBasketActions(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // If provideBasketActions returns null, a NullPointerException is thrown here instead of null
    // being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(detailsView));
  }

  @Override public ProductClickListener get() {
    return provideBasketActions(module, detailsViewProvider.get());
  }
}
