package ru.renrevo.app.ui.catalog.product.list;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

public final class ProductListLayoutFactory implements dagger.internal.Factory<PromotionItemListener> {
  /**
   * The PromotionItemListener comes from provideCommonActions, built around the given fragment.
   */
  public static PromotionItemListener provideLayout(ProductListModule module,
      ProductListFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCommonActions(fragment));
  }
}
