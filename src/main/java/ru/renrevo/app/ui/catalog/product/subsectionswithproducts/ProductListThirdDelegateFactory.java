package ru.renrevo.app.ui.catalog.product.subsectionswithproducts;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import w7.d_2;
import w7.h_2;

public final class ProductListThirdDelegateFactory implements d_2<PromotionItemListener> {
  /**
   * Derives the PromotionItemListener binding for this fragment from the module's
   * provideCommonActions.
   */
  public static PromotionItemListener provideDelegate(ProductListAdapterModule instance,
      ProductListWithSubSectionsFragment fragment) {
    return h_2.f(instance.provideCommonActions(fragment));
  }
}
