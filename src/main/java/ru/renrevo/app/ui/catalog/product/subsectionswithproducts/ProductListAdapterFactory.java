package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionProductsActions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListAdapterFactory implements Factory<SubSectionProductsActions> {
  /**
   * Derives the SubSectionProductsActions binding for this fragment from the module's
   * provideSubSectionProductsActions.
   */
  public static SubSectionProductsActions provideAdapter(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubSectionProductsActions(fragment));
  }
}
