package ru.renrevo.app.ui.history.purchases.filters.selectable;

import androidx.collection.T_2;

import app.adapter.AdapterDelegate;
import app.adapter.DiffItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectableFilterItemsFactory implements Factory<T_2<AdapterDelegate<DiffItem>>> {
  /**
   * Delegates are built for the given fragment and pass through Preconditions.f before being returned.
   */
  public static T_2<AdapterDelegate<DiffItem>> provideItems(
      SelectableAdapterFactory usableModule, SelectableFilterFragment fragment) {
    return Preconditions.checkNotNullFromProvides(usableModule.createDelegates(fragment));
  }
}
