package ru.renrevo.app.ui.catalog.product.promotion.other;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionsOtherFirstDelegateFactory implements Factory<ProductClickListener> {
  /**
   * Derives the ProductClickListener binding for this fragment from the module's
   * provideBasketActions.
   */
  public static ProductClickListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBasketActions(fragment));
  }
}
