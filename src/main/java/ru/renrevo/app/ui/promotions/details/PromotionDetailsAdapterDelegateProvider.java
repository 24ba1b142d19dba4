/*
 * Dagger factory for a TextActionListener. It calls PromotionDetailsModule.provideOnPromotionInput
 * with the PromotionDetailsFragment that the stored provider returns. The same module object is
 * reused on every get(), while the fragment is looked up again each time.
 */
package ru.renrevo.app.ui.promotions.details;

import javax.inject.Provider;

import ru.renrevo.app.ui.promotions.details.adapter.TextActionListener;

import dagger.internal.Factory;

public final class PromotionDetailsAdapterDelegateProvider implements Factory<TextActionListener> {
  private final PromotionDetailsModule module;
  private final Provider<PromotionDetailsFragment> detailsViewProvider;

  public PromotionDetailsAdapterDelegateProvider(PromotionDetailsModule module, Provider<PromotionDetailsFragment> detailsViewProvider) {
    this.module = module;
    this.detailsViewProvider = detailsViewProvider;
  }

  public static TextActionListener provideAdapterDelegate(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here, so null never reaches the injected code.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOnPromotionInput(detailsView));
  }

  @Override public TextActionListener get() {
    return provideAdapterDelegate(module, detailsViewProvider.get());
  }
}
