package ru.renrevo.app.ui.beam.draft;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import beam.ActionCallback;
import beam.BeamDraftState;

public final class BeamDraftDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(BeamDraftModule instance,
      ActionCallback beamAction, BeamDraftState beamDraftState, PromotionItemListener draftItemAction,
      ProductClickListener productDelegate, ProductSelectListener headerAction,
      ProductPositionListener cartItemAction, DateFormatter formatter) {
    // Passes the seven arguments through unchanged to createDelegates. A null result throws
    // NullPointerException here, so the adapter never receives null.
    return Preconditions.checkNotNullFromProvides(instance.createDelegates(beamAction, beamDraftState, draftItemAction, productDelegate, headerAction, cartItemAction, formatter));
  }
}
