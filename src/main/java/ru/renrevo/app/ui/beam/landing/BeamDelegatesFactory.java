package ru.renrevo.app.ui.beam.landing;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import beam.BeamPacketListener;
import beam.BeamPromoSpecialListener;

import androidx.collection.SparseArrayCompat;

import w7.d_2;

public final class BeamDelegatesFactory implements d_2<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Both listeners go to the module unchanged, and nothing is cached here, so every call asks the
   * module for a fresh adapter.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(
      BeamPromoAdapterFactory module, BeamPacketListener beamPacketListener,
      BeamPromoSpecialListener beamPromoSpecialListener) {
    return w7.h_2.f(module.createAdapter(beamPacketListener, beamPromoSpecialListener));
  }
}
