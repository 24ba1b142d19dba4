package ru.renrevo.app.ui.catalog.product.promotion.other;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import w7.d_2;
import w7.h_2;

public final class PromotionsOtherFourthDelegateFactory implements d_2<ProductSelectListener> {
  /**
   * Derives the ProductSelectListener binding for this fragment from the module's
   * provideExtraFavoriteAction.
   */
  public static ProductSelectListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return h_2.f(instance.provideExtraFavoriteAction(fragment));
  }
}
