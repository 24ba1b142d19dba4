package ru.renrevo.app.ui.beam.draft.edit;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamEditItemDelegateFactory implements Factory<ProductPositionListener> {
  public static ProductPositionListener provideItemDelegate(BeamEditModule instance,
      BeamEditFragment fragment) {
    // Returns provideBeamActions for the edit fragment. A null result throws NullPointerException
    // immediately.
    return Preconditions.checkNotNullFromProvides(instance.provideBeamActions(fragment));
  }
}
