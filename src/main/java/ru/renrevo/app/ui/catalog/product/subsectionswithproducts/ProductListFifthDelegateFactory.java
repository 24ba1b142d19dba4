package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.common.adapter.delegates.ActionListener;
import w7.d_2;
import w7.h_2;

public final class ProductListFifthDelegateFactory implements d_2<ActionListener> {
  /**
   * Derives the ActionListener binding for this fragment from the module's provideBannerActions.
   */
  public static ActionListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return h_2.f(instance.provideBannerActions(fragment));
  }
}
