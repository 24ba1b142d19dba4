/*
 * Supplies a ProductClickListener by passing the BeamPromoFragment to
 * BeamPromoModule.provideBasketActions. get() resolves the fragment from its provider each time,
 * and the static provideAdapter makes the same call for a fragment already available.
 */
package ru.renrevo.app.ui.beam.promo;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;

public final class BeamPromoAdapterFactory implements Factory<ProductClickListener> {
  private final BeamPromoModule module;
  private final Provider<BeamPromoFragment> fragmentProvider;

  public BeamPromoAdapterFactory(BeamPromoModule module, Provider<BeamPromoFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductClickListener provideAdapter(BeamPromoModule module,
      BeamPromoFragment fragment) {
    // Throws NullPointerException if provideBasketActions returns null, so the result is never
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBasketActions(fragment));
  }

  @Override public ProductClickListener get() {
    return provideAdapter(module, fragmentProvider.get());
  }
}
