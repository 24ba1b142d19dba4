/*
 * Supplies a ProductPositionListener by giving the fragment from its provider to the module's
 * provideBeamActions, again on every get call and with no caching.
 */
package ru.renrevo.app.ui.history.rating.beam;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamRatingDelegatesFactory implements Factory<ProductPositionListener> {
  private final BeamRatingModule module;

  private final Provider<BeamRatingFragment> actionsProvider;

  public BeamRatingDelegatesFactory(BeamRatingModule module,
      Provider<BeamRatingFragment> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public ProductPositionListener get() {
    return provideDelegates(module, actionsProvider.get());
  }

  public static ProductPositionListener provideDelegates(BeamRatingModule instance, BeamRatingFragment actions) {
    // checkNotNullFromProvides throws NullPointerException if provideBeamActions returns null, so
    // callers never receive a null listener.
    return Preconditions.checkNotNullFromProvides(instance.provideBeamActions(actions));
  }
}
