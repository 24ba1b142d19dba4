package ru.renrevo.app.ui.beam.promo;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;

public final class BeamPromoAdapterFactory implements Factory<ProductClickListener> {
  /**
   * Returns the module's basket actions for this fragment, typed as the ProductClickListener.
   */
  public static ProductClickListener provideAdapter(BeamPromoModule module,
      BeamPromoFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(fragment));
  }
}
