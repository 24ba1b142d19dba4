package ru.renrevo.app.ui.catalog.product.promotion.other;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import w7.d_2;
import w7.h_2;

public final class PromotionsOtherFirstDelegateFactory implements d_2<ProductClickListener> {
  /**
   * Derives the ProductClickListener binding for this fragment from the module's
   * provideBasketActions.
   */
  public static ProductClickListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return h_2.f(instance.provideBasketActions(fragment));
  }
}
