package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionProductsActions;
import w7.d_2;
import w7.h_2;

public final class ProductListAdapterFactory implements d_2<SubSectionProductsActions> {
  /**
   * Derives the SubSectionProductsActions binding for this fragment from the module's
   * provideSubSectionProductsActions.
   */
  public static SubSectionProductsActions provideAdapter(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return h_2.f(instance.provideSubSectionProductsActions(fragment));
  }
}
