package ru.renrevo.app.ui.catalog.product.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

public final class ProductListHeaderFactory implements dagger.internal.Factory<ProductSelectListener> {
  /**
   * The ProductSelectListener comes from provideExtraFavoriteAction, built around the given
   * fragment.
   */
  public static ProductSelectListener provideHeader(ProductListModule module,
      ProductListFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExtraFavoriteAction(fragment));
  }
}
