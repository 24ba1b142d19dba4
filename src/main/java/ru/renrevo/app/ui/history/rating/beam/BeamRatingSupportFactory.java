package ru.renrevo.app.ui.history.rating.beam;

import javax.inject.Provider;

import support.BeamSupport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BeamSupport from provideBeamDateClicked. The fragment is fetched from its provider on
 * every call, and the result is not cached here.
 */
public final class BeamRatingSupportFactory implements Factory<BeamSupport> {
  private final BeamRatingModule module;

  private final Provider<BeamRatingFragment> actionsProvider;

  public BeamRatingSupportFactory(BeamRatingModule module,
      Provider<BeamRatingFragment> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public BeamSupport get() {
    return provideSupport(module, actionsProvider.get());
  }

  public static BeamSupport provideSupport(BeamRatingModule instance,
      BeamRatingFragment actions) {
    return Preconditions.checkNotNullFromProvides(instance.provideBeamDateClicked(actions));
  }
}
