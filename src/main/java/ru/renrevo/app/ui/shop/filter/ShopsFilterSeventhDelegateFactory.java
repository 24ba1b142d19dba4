/*
 * Supplies the MinMaxRangeSelectionListener for the shop filter list. get() takes the
 * ShopsFilterFragment from presenterProvider and defers to the static proxyProvideDelegate, which
 * throws a NullPointerException if the result is null. The builder it calls is
 * provideRangeSelectionListener, yet its result here is the min/max type. The plain
 * RangeSelectionListener comes instead from provideOneRangeSelectionListener in the sixth factory.
 */
package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.MinMaxRangeSelectionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterSeventhDelegateFactory implements Factory<MinMaxRangeSelectionListener> {
  private final ShopsFilterDelegatesFactory instance;
  private final Provider<ShopsFilterFragment> presenterProvider;

  public ShopsFilterSeventhDelegateFactory(ShopsFilterDelegatesFactory instance, Provider<ShopsFilterFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Builds the MinMaxRangeSelectionListener for the given fragment; the adapter takes it as its first
   * argument.
   */
  public static MinMaxRangeSelectionListener proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideRangeSelectionListener(presenter));
  }

  @Override public MinMaxRangeSelectionListener get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
