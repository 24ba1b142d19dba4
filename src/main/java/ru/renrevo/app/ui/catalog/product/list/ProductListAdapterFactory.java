package ru.renrevo.app.ui.catalog.product.list;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

public final class ProductListAdapterFactory implements dagger.internal.Factory<ProductClickListener> {
  /**
   * The ProductClickListener comes from provideBasketActions, built around the given fragment.
   */
  public static ProductClickListener provideAdapter(ProductListModule module,
      ProductListFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(fragment));
  }
}
