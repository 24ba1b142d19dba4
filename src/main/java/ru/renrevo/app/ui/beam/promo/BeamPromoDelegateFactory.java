package ru.renrevo.app.ui.beam.promo;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;

public final class BeamPromoDelegateFactory implements Factory<PromotionItemListener> {
  /**
   * Returns the module's common actions for this fragment, typed as the PromotionItemListener.
   */
  public static PromotionItemListener provideDelegate(BeamPromoModule module,
      BeamPromoFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCommonActions(fragment));
  }
}
