package ru.renrevo.app.ui.catalog.product.promotion.other;

import decor.ItemSizeDecoration;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionsOtherFilterFactory implements Factory<ItemSizeDecoration> {
  /**
   * Derives the item size decoration for this fragment from the module's provideSizeItemDecorator.
   */
  public static ItemSizeDecoration provideFilter(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideSizeItemDecorator(fragment));
  }
}
