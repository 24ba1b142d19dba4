package ru.renrevo.app.ui.beam.landing;

import beam.BeamPacketListener;

import w7.d_2;

public final class BeamInteractorFactory implements d_2<BeamPacketListener> {
  /**
   * Asks the module for a listener bound to this fragment on every call.
   */
  public static BeamPacketListener provideFirstDependency(BeamPromoAdapterFactory module,
      BeamFragment fragment) {
    return w7.h_2.f(module.provideBeamPromoListener(fragment));
  }
}
