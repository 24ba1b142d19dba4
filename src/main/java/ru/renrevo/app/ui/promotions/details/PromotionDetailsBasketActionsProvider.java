package ru.renrevo.app.ui.promotions.details;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;

public final class PromotionDetailsBasketActionsProvider implements Factory<ProductClickListener> {
  /**
   * Basket actions for this fragment, returned as the ProductClickListener type that provideItems
   * takes.
   */
  public static ProductClickListener provideBasketActions(PromotionDetailsModule module,
      PromotionDetailsFragment detailsView) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(detailsView));
  }
}
