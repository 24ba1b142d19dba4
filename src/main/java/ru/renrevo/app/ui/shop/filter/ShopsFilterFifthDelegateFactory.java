package ru.renrevo.app.ui.shop.filter;

import ru.renrevo.app.ui.common.adapter.delegates.InfoListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterFifthDelegateFactory implements Factory<InfoListener> {
  /**
   * Builds the info listener for the given fragment; the adapter takes it as its third argument.
   */
  public static InfoListener proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideInfoItemClickListener(presenter));
  }
}
