package ru.renrevo.app.ui.catalog.product.promotion.other;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import w7.d_2;
import w7.h_2;

public final class PromotionsOtherSecondDelegateFactory implements d_2<ProductPositionListener> {
  /**
   * Derives the ProductPositionListener binding for this fragment from the module's
   * provideBeamActions.
   */
  public static ProductPositionListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return h_2.f(instance.provideBeamActions(fragment));
  }
}
