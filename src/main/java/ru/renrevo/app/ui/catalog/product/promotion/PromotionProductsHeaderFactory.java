package ru.renrevo.app.ui.catalog.product.promotion;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class PromotionProductsHeaderFactory implements w7.d_2<ProductSelectListener> {
  /**
   * The ProductSelectListener comes from provideExtraFavoriteAction, built around the given
   * promotion fragment.
   */
  public static ProductSelectListener provideHeader(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    return w7.h_2.f(module.provideExtraFavoriteAction(fragment));
  }
}
