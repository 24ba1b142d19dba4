package ru.renrevo.app.ui.catalog.product.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

public final class ProductListAdapterFactory implements w7.d_2<ProductClickListener> {
  /**
   * The ProductClickListener comes from provideBasketActions, built around the given fragment.
   */
  public static ProductClickListener provideAdapter(ProductListModule module,
      ProductListFragment fragment) {
    return w7.h_2.f(module.provideBasketActions(fragment));
  }
}
