package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterSeventhDelegateFactory implements Factory<RangeSelectionListener2> {
  /**
   * Builds the RangeSelectionListener2 for the given fragment; the adapter takes it as its first
   * argument.
   */
  public static RangeSelectionListener2 proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideRangeSelectionListener(presenter));
  }
}
