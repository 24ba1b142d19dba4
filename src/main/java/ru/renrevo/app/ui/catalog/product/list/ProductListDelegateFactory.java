package ru.renrevo.app.ui.catalog.product.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

public final class ProductListDelegateFactory implements w7.d_2<ProductPositionListener> {
  /**
   * The ProductPositionListener comes from provideBeamActions, built around the given fragment.
   */
  public static ProductPositionListener provideDelegate(ProductListModule module,
      ProductListFragment fragment) {
    return w7.h_2.f(module.provideBeamActions(fragment));
  }
}
