package ru.renrevo.app.ui.catalog.product.promotion;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

public final class PromotionProductsDelegateFactory implements dagger.internal.Factory<ProductPositionListener> {
  /**
   * The ProductPositionListener comes from provideBeamActions, built around the given promotion
   * fragment.
   */
  public static ProductPositionListener provideDelegate(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeamActions(fragment));
  }
}
