package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.promotions.details.adapter.TextActionListener;

import w7.d_2;

public final class PromotionDetailsAdapterDelegateProvider implements d_2<TextActionListener> {
  /**
   * Returns the module's promotion-input handler for this fragment, typed as a TextActionListener.
   */
  public static TextActionListener provideAdapterDelegate(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideOnPromotionInput(detailsView));
  }
}
