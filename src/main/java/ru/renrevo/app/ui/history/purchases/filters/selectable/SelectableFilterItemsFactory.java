package ru.renrevo.app.ui.history.purchases.filters.selectable;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectableFilterItemsFactory implements Factory<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Delegates are built for the given fragment and pass through Preconditions.f before being returned.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      SelectableAdapterFactory usableModule, SelectableFilterFragment fragment) {
    return Preconditions.checkNotNullFromProvides(usableModule.createDelegates(fragment));
  }
}
