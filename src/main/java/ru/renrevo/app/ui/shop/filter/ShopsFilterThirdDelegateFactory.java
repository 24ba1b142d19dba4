package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.ItemClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterThirdDelegateFactory implements Factory<ItemClickListener<FilterEntry>> {
  /**
   * Builds the filter-entry click listener for the given fragment; the adapter takes it as its
   * sixth argument.
   */
  public static ItemClickListener<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemSelectListener(presenter));
  }
}
