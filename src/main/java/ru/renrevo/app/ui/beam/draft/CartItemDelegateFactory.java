/*
 * Supplies the ProductPositionListener for the beam draft list by handing the BeamDraftFragment
 * from its provider to BeamDraftModule.provideBeamActions on each get call.
 */
package ru.renrevo.app.ui.beam.draft;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartItemDelegateFactory implements Factory<ProductPositionListener> {
  private final BeamDraftModule instance;
  private final Provider<BeamDraftFragment> fragmentProvider;

  public CartItemDelegateFactory(BeamDraftModule instance, Provider<BeamDraftFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductPositionListener provideCartItemDelegate(BeamDraftModule instance,
      BeamDraftFragment fragment) {
    // A null listener from provideBeamActions is rejected here with a NullPointerException rather
    // than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideBeamActions(fragment));
  }

  @Override public ProductPositionListener get() {
    return provideCartItemDelegate(instance, fragmentProvider.get());
  }
}
