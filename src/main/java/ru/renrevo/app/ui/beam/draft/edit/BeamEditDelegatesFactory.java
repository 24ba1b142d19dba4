package ru.renrevo.app.ui.beam.draft.edit;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamEditDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(BeamEditModule instance,
      PromotionItemListener headerDelegate, ProductPositionListener itemDelegate,
      DateFormatter formatter) {
    // Passes header delegate, item delegate and formatter to provideAdapters in that order. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAdapters(headerDelegate, itemDelegate, formatter));
  }
}
