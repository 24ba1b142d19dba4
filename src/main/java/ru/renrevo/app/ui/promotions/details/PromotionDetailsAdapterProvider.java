/*
 * Dagger factory for PromotionDetailsActions. It passes the PromotionDetailsFragment from its
 * provider to module.provideDetailsView. The module instance is fixed at construction, and the
 * fragment is fetched again on every get().
 */
package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionDetailsActions;

import dagger.internal.Factory;

public final class PromotionDetailsAdapterProvider implements Factory<PromotionDetailsActions> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsAdapterProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static PromotionDetailsActions provideAdapter(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // If provideDetailsView returns null, a NullPointerException is thrown here instead of null
    // being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDetailsView(detailsView));
  }

  @Override public PromotionDetailsActions get() {
    return provideAdapter(module, detailsViewProvider.get());
  }
}
