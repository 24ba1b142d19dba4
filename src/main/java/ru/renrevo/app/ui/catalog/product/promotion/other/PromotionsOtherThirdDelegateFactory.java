package ru.renrevo.app.ui.catalog.product.promotion.other;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionsOtherThirdDelegateFactory implements Factory<PromotionItemListener> {
  /**
   * Derives the PromotionItemListener binding for this fragment from the module's
   * provideCommonActions.
   */
  public static PromotionItemListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommonActions(fragment));
  }
}
