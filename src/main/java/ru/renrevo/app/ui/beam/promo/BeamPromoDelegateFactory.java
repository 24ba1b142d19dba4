/*
 * Supplies a PromotionItemListener by passing the BeamPromoFragment to
 * BeamPromoModule.provideCommonActions. get() resolves the fragment from its provider each time,
 * and the static provideDelegate makes the same call for a fragment already available.
 */
package ru.renrevo.app.ui.beam.promo;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;

public final class BeamPromoDelegateFactory implements Factory<PromotionItemListener> {
  private final BeamPromoModule module;
  private final Provider<BeamPromoFragment> fragmentProvider;

  public BeamPromoDelegateFactory(BeamPromoModule module, Provider<BeamPromoFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromotionItemListener provideDelegate(BeamPromoModule module,
      BeamPromoFragment fragment) {
    // Throws NullPointerException if provideCommonActions returns null, so the result is never
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideCommonActions(fragment));
  }

  @Override public PromotionItemListener get() {
    return provideDelegate(module, fragmentProvider.get());
  }
}
