package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.ItemActivationListener;

import w7.d_2;
import w7.h_2;

public final class ShopsFilterFourthDelegateFactory implements d_2<ItemActivationListener<FilterEntry>> {
  /**
   * Builds the filter-entry activation listener for the given fragment; the adapter takes it as
   * its fourth argument.
   */
  public static ItemActivationListener<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return h_2.f(instance.provideItemSwitchListener(presenter));
  }
}
