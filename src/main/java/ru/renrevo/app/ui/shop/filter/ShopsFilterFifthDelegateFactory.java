package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.common.adapter.delegates.InfoListener;

import w7.d_2;
import w7.h_2;

public final class ShopsFilterFifthDelegateFactory implements d_2<InfoListener> {
  /**
   * Builds the info listener for the given fragment; the adapter takes it as its third argument.
   */
  public static InfoListener proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return h_2.f(instance.provideInfoItemClickListener(presenter));
  }
}
