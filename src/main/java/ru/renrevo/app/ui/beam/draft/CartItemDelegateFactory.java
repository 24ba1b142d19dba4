package ru.renrevo.app.ui.beam.draft;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartItemDelegateFactory implements Factory<ProductPositionListener> {
  public static ProductPositionListener provideCartItemDelegate(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // Returns provideBeamActions for the fragment. A null result throws NullPointerException here,
    // not later.
    return Preconditions.checkNotNullFromProvides(instance.provideBeamActions(fragment));
  }
}
