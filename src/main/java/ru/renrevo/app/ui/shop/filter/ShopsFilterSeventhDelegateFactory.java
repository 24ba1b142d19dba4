package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterSeventhDelegateFactory implements Factory<RangeSelectionListener2> {
  private final ShopsFilterDelegatesFactory instance;
  private final Provider<ShopsFilterFragment> presenterProvider;

  public ShopsFilterSeventhDelegateFactory(ShopsFilterDelegatesFactory instance, Provider<ShopsFilterFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Builds the RangeSelectionListener2 for the given fragment; the adapter takes it as its first
   * argument.
   */
  public static RangeSelectionListener2 proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideRangeSelectionListener(presenter));
  }

  @Override public RangeSelectionListener2 get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
