package ru.renrevo.app.ui.shop.search;

import shops.ShopClickListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShopsSearchSecondDelegateFactory implements Factory<ShopClickListener> {
  public static ShopClickListener proxyProvideDelegate(
      ShopsSearchDelegates instance, ShopsSearchFragment presenter) {
    // Gives the shops click listener, the adapter's second argument.
    return Preconditions.checkNotNullFromProvides(instance.asShopClickListener(presenter));
  }
}
