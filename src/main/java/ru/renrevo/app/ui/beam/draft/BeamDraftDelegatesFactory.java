/*
 * Assembles the sparse array of adapter delegates for the beam draft list. get resolves six
 * listener providers and a DateFormatter provider, then passes the values with the BeamDraftModule
 * to provideDelegates. provideDelegates calls createDelegates on the module and rejects a null
 * result. The class keeps only the module and the providers, so each get call runs createDelegates
 * again.
 */
package ru.renrevo.app.ui.beam.draft;

import javax.inject.Provider;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import beam.ActionCallback;
import beam.ConfigureClickListener;

public final class BeamDraftDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final BeamDraftModule instance;
  /**
   * Field names do not follow their types: beamActionProvider yields the ActionCallback,
   * beamDraftStateProvider the ConfigureClickListener, draftItemActionProvider the
   * PromotionItemListener, productDelegateProvider the ProductClickListener, headerActionProvider
   * the ProductSelectListener and cartItemActionProvider the ProductPositionListener.
   */
  private final Provider<ActionCallback> beamActionProvider;
  private final Provider<ConfigureClickListener> beamDraftStateProvider;
  private final Provider<PromotionItemListener> draftItemActionProvider;
  private final Provider<ProductClickListener> productDelegateProvider;
  private final Provider<ProductSelectListener> headerActionProvider;
  private final Provider<ProductPositionListener> cartItemActionProvider;
  private final Provider<DateFormatter> formatterProvider;

  public BeamDraftDelegatesFactory(BeamDraftModule instance, Provider<ActionCallback> beamActionProvider, Provider<ConfigureClickListener> beamDraftStateProvider, Provider<PromotionItemListener> draftItemActionProvider, Provider<ProductClickListener> productDelegateProvider, Provider<ProductSelectListener> headerActionProvider, Provider<ProductPositionListener> cartItemActionProvider, Provider<DateFormatter> formatterProvider) {
    this.instance = instance;
    this.beamActionProvider = beamActionProvider;
    this.beamDraftStateProvider = beamDraftStateProvider;
    this.draftItemActionProvider = draftItemActionProvider;
    this.productDelegateProvider = productDelegateProvider;
    this.headerActionProvider = headerActionProvider;
    this.cartItemActionProvider = cartItemActionProvider;
    this.formatterProvider = formatterProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(BeamDraftModule instance,
      ActionCallback beamAction, ConfigureClickListener beamDraftState, PromotionItemListener draftItemAction,
      ProductClickListener productDelegate, ProductSelectListener headerAction,
      ProductPositionListener cartItemAction, DateFormatter formatter) {
    // Every argument has a distinct type, so a reordering fails to compile. A null array from
    // createDelegates is reported as a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.createDelegates(beamAction, beamDraftState, draftItemAction, productDelegate, headerAction, cartItemAction, formatter));
  }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    // Java evaluates these arguments left to right, so the providers are queried in parameter
    // order, one get each per call.
    return provideDelegates(instance, beamActionProvider.get(), beamDraftStateProvider.get(), draftItemActionProvider.get(), productDelegateProvider.get(), headerActionProvider.get(), cartItemActionProvider.get(), formatterProvider.get());
  }
}
