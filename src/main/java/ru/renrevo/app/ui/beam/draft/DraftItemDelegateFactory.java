/*
 * Supplies the PromotionItemListener for the beam draft list by handing the BeamDraftFragment from
 * its provider to BeamDraftModule.provideCommonActions on each get call.
 */
package ru.renrevo.app.ui.beam.draft;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DraftItemDelegateFactory implements Factory<PromotionItemListener> {
  private final BeamDraftModule instance;
  private final Provider<BeamDraftFragment> fragmentProvider;

  public DraftItemDelegateFactory(BeamDraftModule instance, Provider<BeamDraftFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static PromotionItemListener provideDraftItemDelegate(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // A null listener from provideCommonActions is rejected here with a NullPointerException
    // rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonActions(fragment));
  }

  @Override public PromotionItemListener get() {
    return provideDraftItemDelegate(instance, fragmentProvider.get());
  }
}
