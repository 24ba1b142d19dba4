/*
 * Supplies the ProductPositionListener for the beam edit list by handing the BeamEditFragment from
 * its provider to BeamEditModule.provideBeamActions on each get call.
 */
package ru.renrevo.app.ui.beam.draft.edit;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamEditItemDelegateFactory implements Factory<ProductPositionListener> {
  private final BeamEditModule instance;
  private final Provider<BeamEditFragment> fragmentProvider;

  public BeamEditItemDelegateFactory(BeamEditModule instance, Provider<BeamEditFragment> fragmentProvider) {
    this.instance = instance;
    this.fragmentProvider = fragmentProvider;
  }

  public static ProductPositionListener provideItemDelegate(BeamEditModule instance,
      BeamEditFragment fragment) {
    // A null listener from provideBeamActions is rejected here with a NullPointerException rather
    // than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideBeamActions(fragment));
  }

  @Override public ProductPositionListener get() {
    return provideItemDelegate(instance, fragmentProvider.get());
  }
}
