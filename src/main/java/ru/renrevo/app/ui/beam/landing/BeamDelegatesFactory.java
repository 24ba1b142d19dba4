package ru.renrevo.app.ui.beam.landing;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import beam.BeamPacketListener;
import beam.BeamPromoSpecialListener;

import androidx.collection.SparseArrayCompat;

import dagger.internal.Factory;

public final class BeamDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Both listeners go to the module unchanged, and nothing is cached here, so every call asks the
   * module for a fresh adapter.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(
      BeamPromoAdapterFactory module, BeamPacketListener beamPacketListener,
      BeamPromoSpecialListener beamPromoSpecialListener) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createAdapter(beamPacketListener, beamPromoSpecialListener));
  }
}
