package ru.renrevo.app.ui.history.rating.beam;

import javax.inject.Provider;

import beamdate.BeamDateClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BeamDateClickListener from provideBeamDateClicked. The fragment is fetched from its provider on
 * every call, and the result is not cached here.
 */
public final class BeamRatingSupportFactory implements Factory<BeamDateClickListener> {
  private final BeamRatingModule module;

  private final Provider<BeamRatingFragment> actionsProvider;

  public BeamRatingSupportFactory(BeamRatingModule module,
      Provider<BeamRatingFragment> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public BeamDateClickListener get() {
    return provideSupport(module, actionsProvider.get());
  }

  public static BeamDateClickListener provideSupport(BeamRatingModule instance,
      BeamRatingFragment actions) {
    return Preconditions.checkNotNullFromProvides(instance.provideBeamDateClicked(actions));
  }
}
