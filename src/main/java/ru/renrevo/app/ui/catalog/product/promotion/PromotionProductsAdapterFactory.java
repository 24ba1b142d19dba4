package ru.renrevo.app.ui.catalog.product.promotion;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

public final class PromotionProductsAdapterFactory implements dagger.internal.Factory<ProductClickListener> {
  /**
   * The ProductClickListener comes from provideBasketActions, built around the given fragment.
   */
  public static ProductClickListener provideAdapter(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(fragment));
  }
}
