/*
 * Supplies the ActionCallback for the beam draft screen. get resolves the BeamDraftFragment
 * through its provider on each call and hands it to BeamDraftModule.provideOnAddProductClicked.
 */
package ru.renrevo.app.ui.beam.draft;

import javax.inject.Provider;

import beam.ActionCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamDraftDataSourceFactory implements Factory<ActionCallback> {
  private final BeamDraftModule instance;
  private final Provider<BeamDraftFragment> fragmentProvider;

  public BeamDraftDataSourceFactory(BeamDraftModule instance, Provider<BeamDraftFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ActionCallback provideBeamDraftDataSource(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // A null result from the module method is turned into a NullPointerException here instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideOnAddProductClicked(fragment));
  }

  @Override public ActionCallback get() {
    return provideBeamDraftDataSource(instance, fragmentProvider.get());
  }
}
