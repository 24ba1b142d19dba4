package ru.renrevo.app.ui.beam.draft;

import beam.BeamDraftState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamDraftStateFactory implements Factory<BeamDraftState> {
  public static BeamDraftState provideBeamDraftState(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // Takes the state from provideOnConfigure for the fragment. A null result throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOnConfigure(fragment));
  }
}
