package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import w7.d_2;
import w7.h_2;

public final class ProductListSectionFactory implements d_2<BasketClickListener> {
  /**
   * Derives the BasketClickListener binding for this fragment via provideOpenBasket.
   */
  public static BasketClickListener provideSection(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return h_2.f(instance.provideOpenBasket(fragment));
  }
}
