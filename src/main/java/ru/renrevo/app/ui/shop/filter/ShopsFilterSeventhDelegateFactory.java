package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener2;

import w7.d_2;
import w7.h_2;

public final class ShopsFilterSeventhDelegateFactory implements d_2<RangeSelectionListener2> {
  /**
   * Builds the RangeSelectionListener2 for the given fragment; the adapter takes it as its first
   * argument.
   */
  public static RangeSelectionListener2 proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return h_2.f(instance.provideRangeSelectionListener(presenter));
  }
}
