/*
 * Supplies the PromotionItemListener for the beam edit list by handing the BeamEditFragment from
 * its provider to BeamEditModule.provideCommonActions on each get call.
 */
package ru.renrevo.app.ui.beam.draft.edit;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamEditHeaderDelegateFactory implements Factory<PromotionItemListener> {
  private final BeamEditModule instance;
  private final Provider<BeamEditFragment> fragmentProvider;

  public BeamEditHeaderDelegateFactory(BeamEditModule instance, Provider<BeamEditFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromotionItemListener provideHeaderDelegate(BeamEditModule instance,
      BeamEditFragment fragment) {
    // A null listener from provideCommonActions is rejected here with a NullPointerException
    // rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonActions(fragment));
  }

  @Override public PromotionItemListener get() {
    return provideHeaderDelegate(instance, fragmentProvider.get());
  }
}
