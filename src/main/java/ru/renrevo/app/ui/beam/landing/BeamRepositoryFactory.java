/*
 * Supplies a BeamPromoSpecialListener by passing the current BeamFragment to the module's
 * provideBeamPromoSpecialListener. get() resolves the fragment from its provider on every call,
 * and the static provideSecondDependency runs the same call for a fragment already available.
 */
package ru.renrevo.app.ui.beam.landing;

import javax.inject.Provider;

import beam.BeamPromoSpecialListener;

import dagger.internal.Factory;

public final class BeamRepositoryFactory implements Factory<BeamPromoSpecialListener> {
  private final BeamPromoAdapterFactory module;
  private final Provider<BeamFragment> fragmentProvider;

  public BeamRepositoryFactory(BeamPromoAdapterFactory module, Provider<BeamFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static BeamPromoSpecialListener provideSecondDependency(BeamPromoAdapterFactory module,
      BeamFragment fragment) {
    // A null result from the module throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeamPromoSpecialListener(fragment));
  }

  @Override public BeamPromoSpecialListener get() {
    return provideSecondDependency(module, fragmentProvider.get());
  }
}
