package ru.renrevo.app.ui.beam.draft.edit;

import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamEditHeaderDelegateFactory implements Factory<PromotionItemListener> {
  public static PromotionItemListener provideHeaderDelegate(BeamEditModule instance,
      BeamEditFragment fragment) {
    // Returns provideCommonActions for the edit fragment. A null result throws
    // NullPointerException immediately.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonActions(fragment));
  }
}
