package ru.renrevo.app.ui.catalog.product.list;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ProductListLayoutFactory implements w7.d_2<PromotionItemListener> {
  /**
   * The PromotionItemListener comes from provideCommonActions, built around the given fragment.
   */
  public static PromotionItemListener provideLayout(ProductListModule module,
      ProductListFragment fragment) {
    return w7.h_2.f(module.provideCommonActions(fragment));
  }
}
