package ru.renrevo.app.ui.catalog.product.promotion.other;

import decor.ItemSizeDecoration;
import w7.d_2;
import w7.h_2;

public final class PromotionsOtherFilterFactory implements d_2<ItemSizeDecoration> {
  /**
   * Derives the item size decoration for this fragment from the module's provideSizeItemDecorator.
   */
  public static ItemSizeDecoration provideFilter(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return h_2.f(instance.provideSizeItemDecorator(fragment));
  }
}
