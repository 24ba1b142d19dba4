package ru.renrevo.app.ui.catalog.product.promotion;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class PromotionProductsHeaderFactory implements dagger.internal.Factory<ProductSelectListener> {
  /**
   * The ProductSelectListener comes from provideExtraFavoriteAction, built around the given
   * promotion fragment.
   */
  public static ProductSelectListener provideHeader(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExtraFavoriteAction(fragment));
  }
}
