package ru.renrevo.app.ui.beam.draft;

import beam.ActionCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamDraftDataSourceFactory implements Factory<ActionCallback> {
  public static ActionCallback provideBeamDraftDataSource(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // The callback comes from provideOnAddProductClicked. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOnAddProductClicked(fragment));
  }
}
