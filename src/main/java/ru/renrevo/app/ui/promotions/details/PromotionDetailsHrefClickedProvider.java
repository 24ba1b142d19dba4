package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkOpenListener;

import dagger.internal.Factory;

/**
 * Dagger factory for a PromotionLinkOpenListener. It calls module.provideHrefClicked with the
 * PromotionDetailsFragment from detailsViewProvider. The module instance is reused, and the
 * fragment is resolved again each time get() is called.
 */
public final class PromotionDetailsHrefClickedProvider implements Factory<PromotionLinkOpenListener> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsHrefClickedProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static PromotionLinkOpenListener provideHrefClicked(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // If provideHrefClicked yields null, a NullPointerException is thrown here instead of null
    // being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHrefClicked(detailsView));
  }

  @Override public PromotionLinkOpenListener get() {
    return provideHrefClicked(module, detailsViewProvider.get());
  }
}
