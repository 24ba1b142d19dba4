package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;

import w7.d_2;
import w7.h_2;

public final class ShopsFilterSecondDelegateFactory implements d_2<CheckedItemCallback<FilterEntry>> {
  /**
   * Builds the filter-entry checked-item callback for the given fragment; the adapter takes it as
   * its last argument.
   */
  public static CheckedItemCallback<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return h_2.f(instance.provideRadioChangeListener(presenter));
  }
}
