package ru.renrevo.app.ui.beam.draft.add;

import beam.BeamDraftState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamAddDraftStateFactory implements Factory<BeamDraftState> {
  public static BeamDraftState provideBeamDraftState(BeamAddProductModule instance,
      BeamAddProductFragment fragment) {
    // Takes the state from provideOnConfigure for the fragment. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOnConfigure(fragment));
  }
}
