package ru.renrevo.app.ui.catalog.product.promotion;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

public final class PromotionProductsDelegateFactory implements w7.d_2<ProductPositionListener> {
  /**
   * The ProductPositionListener comes from provideBeamActions, built around the given promotion
   * fragment.
   */
  public static ProductPositionListener provideDelegate(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    return w7.h_2.f(module.provideBeamActions(fragment));
  }
}
