package ru.renrevo.app.ui.beam.landing;

import beam.BeamPromoSpecialListener;

import w7.d_2;

public final class BeamRepositoryFactory implements d_2<BeamPromoSpecialListener> {
  /**
   * Asks the module for the special listener tied to this fragment on every call. Nothing is
   * cached here.
   */
  public static BeamPromoSpecialListener provideSecondDependency(BeamPromoAdapterFactory module,
      BeamFragment fragment) {
    return w7.h_2.f(module.provideBeamPromoSpecialListener(fragment));
  }
}
