package ru.renrevo.app.ui.beam.promo;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import w7.d_2;

public final class BeamPromoAdapterFactory implements d_2<ProductClickListener> {
  /**
   * Returns the module's basket actions for this fragment, typed as the ProductClickListener.
   */
  public static ProductClickListener provideAdapter(BeamPromoModule module,
      BeamPromoFragment fragment) {
    return w7.h_2.f(module.provideBasketActions(fragment));
  }
}
