package ru.renrevo.app.ui.beam.draft.add;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.T_2;

import ru.renrevo.app.data.service.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import beam.AddOptionListener;
import beam.BeamDraftState;

public final class BeamAddProductDelegatesFactory implements Factory<T_2<AdapterDelegate<DiffItem>>> {
  public static T_2<AdapterDelegate<DiffItem>> provideDelegates(BeamAddProductModule instance,
      BeamDraftState state, AddOptionListener optionClickedListener, DateFormatter formatter) {
    // Forwards state, listener and formatter to the module's provideDelegates in that order. A
    // null list throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideDelegates(state, optionClickedListener, formatter));
  }
}
