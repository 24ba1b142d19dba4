package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListFirstDelegateFactory implements Factory<ProductClickListener> {
  /**
   * Derives the ProductClickListener binding for this fragment from the module's
   * provideBasketActions.
   */
  public static ProductClickListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBasketActions(fragment));
  }
}
