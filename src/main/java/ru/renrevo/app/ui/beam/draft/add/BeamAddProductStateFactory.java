package ru.renrevo.app.ui.beam.draft.add;

import beam.AddOptionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamAddProductStateFactory implements Factory<AddOptionListener> {
  public static AddOptionListener provideBeamAddProductState(BeamAddProductModule instance,
      BeamAddProductFragment fragment) {
    // The listener comes from provideAddOptionClicked for the fragment. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAddOptionClicked(fragment));
  }
}
