package ru.renrevo.app.ui.catalog.product.promotion.other;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionsOtherFourthDelegateFactory implements Factory<ProductSelectListener> {
  /**
   * Derives the ProductSelectListener binding for this fragment from the module's
   * provideExtraFavoriteAction.
   */
  public static ProductSelectListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideExtraFavoriteAction(fragment));
  }
}
