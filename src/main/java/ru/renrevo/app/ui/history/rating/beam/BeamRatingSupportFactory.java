package ru.renrevo.app.ui.history.rating.beam;

import javax.inject.Provider;

import support.BeamSupport;

import w7.d_2;
import w7.h_2;

/**
 * Supplies BeamSupport from provideBeamDateClicked. The fragment is fetched from its provider on
 * every call, and the result is not cached here.
 */
public final class BeamRatingSupportFactory implements d_2<BeamSupport> {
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
    return h_2.f(instance.provideBeamDateClicked(actions));
  }
}
