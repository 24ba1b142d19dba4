/*
 * Supplies the plain RangeSelectionListener that ShopsFilterAdapterFactory passes as the second
 * createDelegates argument. It builds the listener by calling provideOneRangeSelectionListener
 * with the ShopsFilterFragment from presenterProvider. get() defers to the static
 * proxyProvideDelegate, which throws a NullPointerException on a null result and caches nothing.
 */
package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.RangeSelectionListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterSixthDelegateFactory implements Factory<RangeSelectionListener> {
  private final ShopsFilterDelegatesFactory instance;
  private final Provider<ShopsFilterFragment> presenterProvider;

  public ShopsFilterSixthDelegateFactory(ShopsFilterDelegatesFactory instance, Provider<ShopsFilterFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  public static RangeSelectionListener proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideOneRangeSelectionListener(presenter));
  }

  @Override public RangeSelectionListener get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
