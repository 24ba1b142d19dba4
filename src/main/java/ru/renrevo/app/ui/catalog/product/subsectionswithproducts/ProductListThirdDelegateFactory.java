package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductListThirdDelegateFactory implements Factory<PromotionItemListener> {
  /**
   * Derives the PromotionItemListener binding for this fragment from the module's
   * provideCommonActions.
   */
  public static PromotionItemListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommonActions(fragment));
  }
}
