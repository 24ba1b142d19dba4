/*
 * Supplies the ConfigureClickListener for the add-product screen by passing the
 * BeamAddProductFragment from its provider to BeamAddProductModule.provideOnConfigure on each get
 * call.
 */
package ru.renrevo.app.ui.beam.draft.add;

import javax.inject.Provider;

import beam.ConfigureClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamAddDraftStateFactory implements Factory<ConfigureClickListener> {
  private final BeamAddProductModule instance;
  private final Provider<BeamAddProductFragment> fragmentProvider;

  public BeamAddDraftStateFactory(BeamAddProductModule instance, Provider<BeamAddProductFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ConfigureClickListener provideBeamDraftState(BeamAddProductModule instance,
      BeamAddProductFragment fragment) {
    // A null result from provideOnConfigure becomes a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideOnConfigure(fragment));
  }

  @Override public ConfigureClickListener get() {
    return provideBeamDraftState(instance, fragmentProvider.get());
  }
}
