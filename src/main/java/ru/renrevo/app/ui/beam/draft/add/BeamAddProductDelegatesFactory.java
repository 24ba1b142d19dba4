package ru.renrevo.app.ui.beam.draft.add;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.data.service.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import beam.AddOptionListener;
import beam.BeamDraftState;

public final class BeamAddProductDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(BeamAddProductModule instance,
      BeamDraftState state, AddOptionListener optionClickedListener, DateFormatter formatter) {
    // Forwards state, listener and formatter to the module's provideDelegates in that order. A
    // null list throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDelegates(state, optionClickedListener, formatter));
  }
}
