/*
 * Supplies the InfoListener that ShopsFilterAdapterFactory passes as the third createDelegates
 * argument. get() takes the ShopsFilterFragment from presenterProvider and defers to the static
 * proxyProvideDelegate. That method builds the listener with provideOnInfoItemClicked and throws a
 * NullPointerException if the result is null. Nothing is cached, so each get() calls
 * provideOnInfoItemClicked again.
 */
package ru.renrevo.app.ui.shop.filter;

import javax.inject.Provider;

import ru.renrevo.app.ui.common.adapter.delegates.InfoListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsFilterFifthDelegateFactory implements Factory<InfoListener> {
  private final ShopsFilterDelegatesFactory instance;
  private final Provider<ShopsFilterFragment> presenterProvider;

  public ShopsFilterFifthDelegateFactory(ShopsFilterDelegatesFactory instance, Provider<ShopsFilterFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  public static InfoListener proxyProvideDelegate(ShopsFilterDelegatesFactory instance,
      ShopsFilterFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnInfoItemClicked(presenter));
  }

  @Override public InfoListener get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
