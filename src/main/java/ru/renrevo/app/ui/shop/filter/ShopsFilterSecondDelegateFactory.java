/*
 * Supplies the CheckedItemCallback<FilterEntry> that ShopsFilterAdapterFactory passes as the
 * seventh and last createDelegates argument. get() takes the ShopsFilterFragment from
 * presenterProvider and defers to the static proxyProvideDelegate. That method obtains the
 * callback from provideItemRadioChangeListener and throws a NullPointerException if the result is
 * null. Nothing is cached, so each get() calls it again.
 */
package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.catalog.filter.FilterEntry;
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterSecondDelegateFactory implements Factory<CheckedItemCallback<FilterEntry>> {
  private final ShopsFilterDelegatesFactory instance;
  private final Provider<ShopsFilterFragment> presenterProvider;

  public ShopsFilterSecondDelegateFactory(ShopsFilterDelegatesFactory instance, Provider<ShopsFilterFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  public static CheckedItemCallback<FilterEntry> proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideItemRadioChangeListener(presenter));
  }

  @Override public CheckedItemCallback<FilterEntry> get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
