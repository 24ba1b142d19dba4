package ru.renrevo.app.ui.beam.landing;

import beam.BeamPromoSpecialListener;

import dagger.internal.Factory;

public final class BeamRepositoryFactory implements Factory<BeamPromoSpecialListener> {
  /**
   * Asks the module for the special listener tied to this fragment on every call. Nothing is
   * cached here.
   */
  public static BeamPromoSpecialListener provideSecondDependency(BeamPromoAdapterFactory module,
      BeamFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeamPromoSpecialListener(fragment));
  }
}
