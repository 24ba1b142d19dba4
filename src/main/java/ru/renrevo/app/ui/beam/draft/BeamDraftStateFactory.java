/*
 * Supplies the ConfigureClickListener for the beam draft screen by passing the fragment from its
 * provider to BeamDraftModule.provideOnConfigure each time get is called.
 */
package ru.renrevo.app.ui.beam.draft;

import javax.inject.Provider;

import beam.ConfigureClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamDraftStateFactory implements Factory<ConfigureClickListener> {
  private final BeamDraftModule instance;
  private final Provider<BeamDraftFragment> fragmentProvider;

  public BeamDraftStateFactory(BeamDraftModule instance, Provider<BeamDraftFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ConfigureClickListener provideBeamDraftState(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // The provides-check throws a NullPointerException if provideOnConfigure returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOnConfigure(fragment));
  }

  @Override public ConfigureClickListener get() {
    return provideBeamDraftState(instance, fragmentProvider.get());
  }
}
