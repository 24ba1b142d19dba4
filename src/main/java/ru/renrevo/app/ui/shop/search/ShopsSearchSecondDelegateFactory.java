/*
 * Supplies the shops.ShopClickListener that ShopsSearchAdapterFactory passes second to
 * createDelegates. asShopClickListener builds it from the ShopsSearchFragment that
 * presenterProvider returns. get() defers to the static proxyProvideDelegate, which throws a
 * NullPointerException if asShopClickListener returns null.
 */
package ru.renrevo.app.ui.shop.search;

import javax.inject.Provider;

import shops.ShopClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsSearchSecondDelegateFactory implements Factory<ShopClickListener> {
  private final ShopsSearchDelegates instance;
  private final Provider<ShopsSearchFragment> presenterProvider;

  public ShopsSearchSecondDelegateFactory(ShopsSearchDelegates instance, Provider<ShopsSearchFragment> presenterProvider) {
    this.instance = instance;
    this.presenterProvider = presenterProvider;
  }

  public static ShopClickListener proxyProvideDelegate(
      ShopsSearchDelegates instance, ShopsSearchFragment presenter) {
    return Preconditions.checkNotNullFromProvides(instance.asShopClickListener(presenter));
  }

  @Override public ShopClickListener get() {
    return proxyProvideDelegate(instance, presenterProvider.get());
  }
}
