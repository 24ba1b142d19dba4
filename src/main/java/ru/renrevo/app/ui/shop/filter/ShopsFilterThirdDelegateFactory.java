package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener;

import w7.d_2;
import w7.h_2;

public final class ShopsFilterThirdDelegateFactory implements d_2<ItemClickListener<FilterEntry>> {
  /**
   * Builds the filter-entry click listener for the given fragment; the adapter takes it as its
   * sixth argument.
   */
  public static ItemClickListener<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return h_2.f(instance.provideItemSelectListener(presenter));
  }
}
