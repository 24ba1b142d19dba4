/*
 * Assembles the delegate array for the beam edit list. get resolves a PromotionItemListener, a
 * ProductPositionListener and a DateFormatter, then passes them with the BeamEditModule to
 * provideDelegates. provideDelegates calls provideAdapters on the module and rejects a null
 * result.
 */
package ru.renrevo.app.ui.beam.draft.edit;

import javax.inject.Provider;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import androidx.collection.SparseArrayCompat;

import ru.renrevo.app.data.service.DateFormatter;
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener;
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeamEditDelegatesFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  private final BeamEditModule instance;
  /**
   * The header provider yields the PromotionItemListener and the item provider the
   * ProductPositionListener; the three argument types differ, so the compiler checks their order.
   */
  private final Provider<PromotionItemListener> headerDelegateProvider;
  private final Provider<ProductPositionListener> itemDelegateProvider;
  private final Provider<DateFormatter> formatterProvider;

  public BeamEditDelegatesFactory(BeamEditModule instance, Provider<PromotionItemListener> headerDelegateProvider, Provider<ProductPositionListener> itemDelegateProvider, Provider<DateFormatter> formatterProvider) {
    this.instance = instance;
    this.headerDelegateProvider = headerDelegateProvider;
    this.itemDelegateProvider = itemDelegateProvider;
    this.formatterProvider = formatterProvider;
  }

  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideDelegates(BeamEditModule instance,
      PromotionItemListener headerDelegate, ProductPositionListener itemDelegate,
      DateFormatter formatter) {
    // A null array from provideAdapters becomes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAdapters(headerDelegate, itemDelegate, formatter));
  }

  @Override public SparseArrayCompat<AdapterDelegate<DiffItem>> get() {
    return provideDelegates(instance, headerDelegateProvider.get(), itemDelegateProvider.get(), formatterProvider.get());
  }
}
