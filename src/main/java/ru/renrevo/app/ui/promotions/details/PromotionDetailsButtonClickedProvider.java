/*
 * Dagger factory for a PromotionLinkClickListener. It is produced by module.provideButtonClicked
 * from the fragment that detailsViewProvider returns. The module is stored directly, and the
 * fragment is looked up each time get() runs.
 */
package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkClickListener;

import dagger.internal.Factory;

public final class PromotionDetailsButtonClickedProvider implements Factory<PromotionLinkClickListener> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsButtonClickedProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static PromotionLinkClickListener provideButtonClicked(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // A null from provideButtonClicked is turned into a NullPointerException at this point.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideButtonClicked(detailsView));
  }

  @Override public PromotionLinkClickListener get() {
    return provideButtonClicked(module, detailsViewProvider.get());
  }
}
