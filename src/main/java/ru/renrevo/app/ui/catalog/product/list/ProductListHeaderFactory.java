package ru.renrevo.app.ui.catalog.product.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class ProductListHeaderFactory implements w7.d_2<ProductSelectListener> {
  /**
   * The ProductSelectListener comes from provideExtraFavoriteAction, built around the given
   * fragment.
   */
  public static ProductSelectListener provideHeader(ProductListModule module,
      ProductListFragment fragment) {
    return w7.h_2.f(module.provideExtraFavoriteAction(fragment));
  }
}
