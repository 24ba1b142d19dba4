package ru.renrevo.app.ui.beam.draft;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeaderDelegateFactory implements Factory<ProductSelectListener> {
  public static ProductSelectListener provideHeaderDelegate(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // Returns provideExtraFavoriteAction for the fragment. A null result throws
    // NullPointerException instead of being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideExtraFavoriteAction(fragment));
  }
}
