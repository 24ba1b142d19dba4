/*
 * Supplies a PromotionItemListener made by the module's provideCommonActions from the
 * BeamRatingFragment. Each get call pulls the fragment from its provider and passes it to the
 * static provideAdapter, and nothing is cached between calls.
 */
package ru.renrevo.app.ui.history.rating.beam;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamRatingAdapterFactory implements Factory<PromotionItemListener> {
  private final BeamRatingModule module;

  private final Provider<BeamRatingFragment> actionsProvider;

  public BeamRatingAdapterFactory(BeamRatingModule module,
      Provider<BeamRatingFragment> actionsProvider) {
    this.module = module;
    this.actionsProvider = actionsProvider;
  }

  @Override
  public PromotionItemListener get() {
    return provideAdapter(module, actionsProvider.get());
  }

  public static PromotionItemListener provideAdapter(BeamRatingModule instance,
      BeamRatingFragment actions) {
    // checkNotNullFromProvides throws NullPointerException if provideCommonActions returns null,
    // so a null listener never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonActions(actions));
  }
}
