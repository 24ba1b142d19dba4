package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import w7.d_2;

public final class PromotionDetailsDelegatesProvider implements d_2<ProductSelectListener> {
  /**
   * Returns the module's favorite action for this fragment as its ProductSelectListener.
   */
  public static ProductSelectListener provideDelegates(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideFavoriteAction(detailsView));
  }
}
