/*
 * Builds a SparseArrayCompat of AdapterDelegate<DiffItem> by passing a BeamPacketListener and a
 * BeamPromoSpecialListener to the module's createAdapter. get() resolves both listeners from their
 * providers on every call and then hands them to the static provideDelegates. Code that already
 * holds the two listeners can call provideDelegates directly.
 */
package ru.renrevo.app.ui.beam.landing;

import javax.inject.Provider;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;
import beam.BeamPacketListener;
import beam.BeamPromoSpecialListener;

import androidx.collection.SparseArrayCompat;

import dagger.internal.Factory;

public final class BeamDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final BeamPromoAdapterFactory module;
  private final Provider<BeamPacketListener> beamPacketListenerProvider;
  private final Provider<BeamPromoSpecialListener> beamPromoSpecialListenerProvider;

  public BeamDelegatesFactory(BeamPromoAdapterFactory module, Provider<BeamPacketListener> beamPacketListenerProvider, Provider<BeamPromoSpecialListener> beamPromoSpecialListenerProvider) {
    this.module = module;
    this.beamPacketListenerProvider = beamPacketListenerProvider;
    this.beamPromoSpecialListenerProvider = beamPromoSpecialListenerProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(
      BeamPromoAdapterFactory module, BeamPacketListener beamPacketListener,
      BeamPromoSpecialListener beamPromoSpecialListener) {
    // checkNotNullFromProvides throws NullPointerException if createAdapter returns null, so a
    // caller never receives a null map.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createAdapter(beamPacketListener, beamPromoSpecialListener));
  }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Both providers are asked again on each call, so whether the listeners are shared or new
    // depends on the providers.
    return provideDelegates(module, beamPacketListenerProvider.get(), beamPromoSpecialListenerProvider.get());
  }
}
