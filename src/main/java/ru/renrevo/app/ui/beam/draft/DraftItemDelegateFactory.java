package ru.renrevo.app.ui.beam.draft;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DraftItemDelegateFactory implements Factory<PromotionItemListener> {
  public static PromotionItemListener provideDraftItemDelegate(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // Returns provideCommonActions for the fragment. A null result throws NullPointerException
    // before any delegate receives it.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonActions(fragment));
  }
}
