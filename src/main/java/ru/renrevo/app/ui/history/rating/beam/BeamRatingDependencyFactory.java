/*
 * Supplies a PromoCallback from the module's provideBeamAction, using whatever fragment the
 * provider returns at the time get is called, and keeps no result between calls.
 */
package ru.renrevo.app.ui.history.rating.beam;

import javax.inject.Provider;

import beam.PromoCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamRatingDependencyFactory implements Factory<PromoCallback> {
  private final BeamRatingModule module;

  private final Provider<BeamRatingFragment> actionsProvider;

  public BeamRatingDependencyFactory(BeamRatingModule module,
      Provider<BeamRatingFragment> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public PromoCallback get() {
    return provideDependency(module, actionsProvider.get());
  }

  public static PromoCallback provideDependency(BeamRatingModule instance,
      BeamRatingFragment actions) {
    // A null from provideBeamAction ends here in a NullPointerException instead of being passed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideBeamAction(actions));
  }
}
