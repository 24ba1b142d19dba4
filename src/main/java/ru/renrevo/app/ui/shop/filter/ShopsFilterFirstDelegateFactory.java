package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterFirstDelegateFactory implements Factory<CheckedItemListener<FilterEntry>> {
  /**
   * Builds the filter-entry check listener for the given fragment; the adapter takes it as its
   * fifth argument.
   */
  public static CheckedItemListener<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemCheckListener(presenter));
  }
}
