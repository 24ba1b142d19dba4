/*
 * Supplies the ItemActivationListener<FilterEntry> that ShopsFilterAdapterFactory passes as the
 * fourth createDelegates argument. get() takes the ShopsFilterFragment from presenterProvider and
 * defers to the static proxyProvideDelegate. That method obtains the listener from
 * provideItemSwitchListener and throws a NullPointerException if the result is null. Nothing is
 * cached, so each get() calls provideItemSwitchListener again.
 */
package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.ItemActivationListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterFourthDelegateFactory implements Factory<ItemActivationListener<FilterEntry>> {
  private final ShopsFilterDelegatesFactory instance;
  private final Provider<ShopsFilterFragment> presenterProvider;

  public ShopsFilterFourthDelegateFactory(ShopsFilterDelegatesFactory instance, Provider<ShopsFilterFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  public static ItemActivationListener<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemSwitchListener(presenter));
  }

  @Override public ItemActivationListener<FilterEntry> get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
