/*
 * Supplies the ProductSelectListener for the beam draft list by passing the BeamDraftFragment from
 * its provider to BeamDraftModule.provideExtraFavoriteAction on each get call.
 */
package ru.renrevo.app.ui.beam.draft;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HeaderDelegateFactory implements Factory<ProductSelectListener> {
  private final BeamDraftModule instance;
  private final Provider<BeamDraftFragment> fragmentProvider;

  public HeaderDelegateFactory(BeamDraftModule instance, Provider<BeamDraftFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductSelectListener provideHeaderDelegate(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // A null result from provideExtraFavoriteAction becomes a NullPointerException here rather
    // than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideExtraFavoriteAction(fragment));
  }

  @Override public ProductSelectListener get() {
    return provideHeaderDelegate(instance, fragmentProvider.get());
  }
}
