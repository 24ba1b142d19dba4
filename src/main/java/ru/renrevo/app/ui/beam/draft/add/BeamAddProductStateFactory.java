/*
 * Supplies the AddOptionListener for the add-product screen by passing the BeamAddProductFragment
 * from its provider to BeamAddProductModule.provideAddOptionClicked on each get call.
 */
package ru.renrevo.app.ui.beam.draft.add;

import javax.inject.Provider;

import beam.AddOptionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamAddProductStateFactory implements Factory<AddOptionListener> {
  private final BeamAddProductModule instance;
  private final Provider<BeamAddProductFragment> fragmentProvider;

  public BeamAddProductStateFactory(BeamAddProductModule instance, Provider<BeamAddProductFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static AddOptionListener provideBeamAddProductState(BeamAddProductModule instance,
      BeamAddProductFragment fragment) {
    // A null result from provideAddOptionClicked becomes a NullPointerException here rather than
    // being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAddOptionClicked(fragment));
  }

  @Override public AddOptionListener get() {
    return provideBeamAddProductState(instance, fragmentProvider.get());
  }
}
