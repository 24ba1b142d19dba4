package ru.renrevo.app.ui.beam.promo;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import w7.d_2;

public final class BeamPromoDelegateFactory implements d_2<PromotionItemListener> {
  /**
   * Returns the module's common actions for this fragment, typed as the PromotionItemListener.
   */
  public static PromotionItemListener provideDelegate(BeamPromoModule module,
      BeamPromoFragment fragment) {
    return w7.h_2.f(module.provideCommonActions(fragment));
  }
}
