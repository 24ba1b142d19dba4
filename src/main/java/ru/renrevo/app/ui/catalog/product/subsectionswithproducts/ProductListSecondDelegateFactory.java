package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListSecondDelegateFactory implements Factory<ProductPositionListener> {
  /**
   * Derives the ProductPositionListener binding for this fragment from the module's
   * provideBeamActions.
   */
  public static ProductPositionListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBeamActions(fragment));
  }
}
