package ru.renrevo.app.ui.catalog.product.promotion.other;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromotionsOtherSecondDelegateFactory implements Factory<ProductPositionListener> {
  /**
   * Derives the ProductPositionListener binding for this fragment from the module's
   * provideBeamActions.
   */
  public static ProductPositionListener provideDelegate(PromotionsOtherProductsModule instance,
      PromotionsOtherProductsFragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.provideBeamActions(fragment));
  }
}
