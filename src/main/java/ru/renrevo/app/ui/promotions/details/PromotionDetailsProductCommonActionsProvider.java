package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;

/**
 * Dagger factory for a PromotionItemListener. It comes from module.provideProductCommonActions,
 * applied to the fragment resolved through detailsViewProvider. The same module object serves
 * every get(), and the fragment is fetched each time.
 */
public final class PromotionDetailsProductCommonActionsProvider implements Factory<PromotionItemListener> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsProductCommonActionsProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static PromotionItemListener provideProductCommonActions(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // checkNotNullFromProvides throws a NullPointerException if provideProductCommonActions
    // returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProductCommonActions(detailsView));
  }

  @Override public PromotionItemListener get() {
    return provideProductCommonActions(module, detailsViewProvider.get());
  }
}
