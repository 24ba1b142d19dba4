/*
 * Supplies a BeamPacketListener by passing the current BeamFragment to the module's
 * provideBeamPromoListener. get() pulls the fragment from its provider on every call, and the
 * static provideFirstDependency does the same step for a fragment already in hand.
 */
package ru.renrevo.app.ui.beam.landing;

import javax.inject.Provider;

import beam.BeamPacketListener;

import dagger.internal.Factory;

public final class BeamInteractorFactory implements Factory<BeamPacketListener> {
  private final BeamPromoAdapterFactory module;
  private final Provider<BeamFragment> fragmentProvider;

  public BeamInteractorFactory(BeamPromoAdapterFactory module, Provider<BeamFragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  public static BeamPacketListener provideFirstDependency(BeamPromoAdapterFactory module,
      BeamFragment fragment) {
    // A null result from the module throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeamPromoListener(fragment));
  }

  @Override public BeamPacketListener get() {
    return provideFirstDependency(module, fragmentProvider.get());
  }
}
