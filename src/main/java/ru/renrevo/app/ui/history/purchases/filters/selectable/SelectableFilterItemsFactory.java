package ru.renrevo.app.ui.history.purchases.filters.selectable;

import androidx.collection.SparseArrayCompat;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import w7.d_2;
import w7.h_2;

public final class SelectableFilterItemsFactory implements d_2<SparseArrayCompat<AdapterDelegate<DiffItem>>> {
  /**
   * Delegates are built for the given fragment and pass through h_2.f before being returned.
   */
  public static SparseArrayCompat<AdapterDelegate<DiffItem>> provideItems(
      SelectableAdapterFactory usableModule, SelectableFilterFragment fragment) {
    return h_2.f(usableModule.createDelegates(fragment));
  }
}
