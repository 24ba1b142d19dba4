package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.TextActionListener;

import dagger.internal.Factory;

public final class PromotionDetailsAdapterDelegateProvider implements Factory<TextActionListener> {
  /**
   * Returns the module's promotion-input handler for this fragment, typed as a TextActionListener.
   */
  public static TextActionListener provideAdapterDelegate(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideOnPromotionInput(detailsView));
  }
}
