package ru.renrevo.app.ui.catalog.product.promotion;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class PromotionProductsLayoutFactory implements dagger.internal.Factory<PromotionItemListener> {
  /**
   * The PromotionItemListener comes from provideCommonActions, built around the given fragment.
   */
  public static PromotionItemListener provideLayout(PromotionProductsModule module,
      PromotionProductsFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCommonActions(fragment));
  }
}
