/*
 * Supplies the ProductClickListener for the beam draft list by passing the BeamDraftFragment from
 * its provider to BeamDraftModule.provideBasketActions on each get call.
 */
package ru.renrevo.app.ui.beam.draft;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDelegateFactory implements Factory<ProductClickListener> {
  private final BeamDraftModule instance;
  private final Provider<BeamDraftFragment> fragmentProvider;

  public ProductDelegateFactory(BeamDraftModule instance, Provider<BeamDraftFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductClickListener provideProductDelegate(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // A null result from provideBasketActions becomes a NullPointerException here rather than
    // being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideBasketActions(fragment));
  }

  @Override public ProductClickListener get() {
    return provideProductDelegate(instance, fragmentProvider.get());
  }
}
