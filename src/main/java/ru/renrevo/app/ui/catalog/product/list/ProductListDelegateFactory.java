package ru.renrevo.app.ui.catalog.product.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

public final class ProductListDelegateFactory implements dagger.internal.Factory<ProductPositionListener> {
  /**
   * The ProductPositionListener comes from provideBeamActions, built around the given fragment.
   */
  public static ProductPositionListener provideDelegate(ProductListModule module,
      ProductListFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeamActions(fragment));
  }
}
