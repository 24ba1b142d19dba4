/*
 * Dagger factory for a PromotionRetryCallback. It calls module.provideAddToFavoritesAction with
 * the fragment resolved from detailsViewProvider. The module is held directly, and the fragment
 * provider is asked again on each get().
 */
package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionRetryCallback;

import dagger.internal.Factory;

public final class PromotionDetailsAddToFavoritesActionProvider implements Factory<PromotionRetryCallback> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsAddToFavoritesActionProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static PromotionRetryCallback provideAddToFavoritesAction(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // checkNotNullFromProvides rejects a null result from provideAddToFavoritesAction with a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddToFavoritesAction(detailsView));
  }

  @Override public PromotionRetryCallback get() {
    return provideAddToFavoritesAction(module, detailsViewProvider.get());
  }
}
