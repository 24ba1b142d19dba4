package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import w7.d_2;
import w7.h_2;

public final class ProductListSecondDelegateFactory implements d_2<ProductPositionListener> {
  /**
   * Derives the ProductPositionListener binding for this fragment from the module's
   * provideBeamActions.
   */
  public static ProductPositionListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return h_2.f(instance.provideBeamActions(fragment));
  }
}
