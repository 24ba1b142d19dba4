package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;

import w7.d_2;
import w7.h_2;

public final class ShopsFilterFirstDelegateFactory implements d_2<CheckedItemListener<FilterEntry>> {
  /**
   * Builds the filter-entry check listener for the given fragment; the adapter takes it as its
   * fifth argument.
   */
  public static CheckedItemListener<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return h_2.f(instance.provideItemCheckListener(presenter));
  }
}
