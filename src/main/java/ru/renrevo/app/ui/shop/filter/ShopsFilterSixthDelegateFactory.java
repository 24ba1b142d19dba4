package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener;

import w7.d_2;
import w7.h_2;

public final class ShopsFilterSixthDelegateFactory implements d_2<RangeSelectionListener> {
  /**
   * Builds the RangeSelectionListener for the given fragment; the adapter takes it as its second
   * argument.
   */
  public static RangeSelectionListener proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return h_2.f(instance.provideOneRangeSelectionListener(presenter));
  }
}
