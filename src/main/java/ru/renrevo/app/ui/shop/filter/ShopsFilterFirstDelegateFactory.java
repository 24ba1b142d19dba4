/*
 * Supplies the CheckedItemListener<FilterEntry> that ShopsFilterAdapterFactory passes as the fifth
 * createDelegates argument. get() takes the ShopsFilterFragment from presenterProvider and defers
 * to the static proxyProvideDelegate. That method obtains the listener from
 * provideItemCheckListener and throws a NullPointerException if the result is null. Nothing is
 * cached, so each get() calls provideItemCheckListener again.
 */
package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterFirstDelegateFactory implements Factory<CheckedItemListener<FilterEntry>> {
  private final ShopsFilterDelegatesFactory instance;
  private final Provider<ShopsFilterFragment> presenterProvider;

  public ShopsFilterFirstDelegateFactory(ShopsFilterDelegatesFactory instance, Provider<ShopsFilterFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  public static CheckedItemListener<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemCheckListener(presenter));
  }

  @Override public CheckedItemListener<FilterEntry> get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
