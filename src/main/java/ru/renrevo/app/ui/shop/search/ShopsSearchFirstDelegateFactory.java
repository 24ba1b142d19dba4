/*
 * Supplies the shopsearch.ShopClickListener that ShopsSearchAdapterFactory passes first to
 * createDelegates. asClickListener builds it from the ShopsSearchFragment that presenterProvider
 * returns. get() defers to the static proxyProvideDelegate, which throws a NullPointerException if
 * asClickListener returns null.
 */
package ru.renrevo.app.ui.shop.search;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopsearch.ShopClickListener;

public final class ShopsSearchFirstDelegateFactory implements Factory<ShopClickListener> {
  private final ShopsSearchDelegates instance;
  private final Provider<ShopsSearchFragment> presenterProvider;

  public ShopsSearchFirstDelegateFactory(ShopsSearchDelegates instance, Provider<ShopsSearchFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  public static ShopClickListener proxyProvideDelegate(ShopsSearchDelegates instance,
      ShopsSearchFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.asClickListener(presenter));
  }

  @Override public ShopClickListener get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
