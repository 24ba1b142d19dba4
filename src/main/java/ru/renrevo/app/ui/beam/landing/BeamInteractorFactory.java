package ru.renrevo.app.ui.beam.landing;

import beam.BeamPacketListener;

import dagger.internal.Factory;

public final class BeamInteractorFactory implements Factory<BeamPacketListener> {
  /**
   * Asks the module for a listener bound to this fragment on every call.
   */
  public static BeamPacketListener provideFirstDependency(BeamPromoAdapterFactory module,
      BeamFragment fragment) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBeamPromoListener(fragment));
  }
}
