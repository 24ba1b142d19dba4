package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import w7.d_2;

public final class PromotionDetailsBasketActionsProvider implements d_2<ProductClickListener> {
  /**
   * Basket actions for this fragment, returned as the ProductClickListener type that provideItems
   * takes.
   */
  public static ProductClickListener provideBasketActions(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return w7.h_2.f(module.provideBasketActions(detailsView));
  }
}
