package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListSectionFactory implements Factory<BasketClickListener> {
  /**
   * Derives the BasketClickListener binding for this fragment via provideOpenBasket.
   */
  public static BasketClickListener provideSection(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenBasket(fragment));
  }
}
