package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterSixthDelegateFactory implements Factory<RangeSelectionListener> {
  /**
   * Builds the RangeSelectionListener for the given fragment; the adapter takes it as its second
   * argument.
   */
  public static RangeSelectionListener proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideOneRangeSelectionListener(presenter));
  }
}
