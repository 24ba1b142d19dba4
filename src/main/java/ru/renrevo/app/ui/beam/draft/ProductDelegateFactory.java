package ru.renrevo.app.ui.beam.draft;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDelegateFactory implements Factory<ProductClickListener> {
  public static ProductClickListener provideProductDelegate(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // Returns provideBasketActions for the fragment. A null result fails at once with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketActions(fragment));
  }
}
