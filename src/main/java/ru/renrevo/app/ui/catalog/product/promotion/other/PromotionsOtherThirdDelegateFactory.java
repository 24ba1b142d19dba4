package ru.renrevo.app.ui.catalog.product.promotion.other;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import w7.d_2;
import w7.h_2;

public final class PromotionsOtherThirdDelegateFactory implements d_2<PromotionItemListener> {
  /**
   * Derives the PromotionItemListener binding for this fragment from the module's
   * provideCommonActions.
   */
  public static PromotionItemListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return h_2.f(instance.provideCommonActions(fragment));
  }
}
