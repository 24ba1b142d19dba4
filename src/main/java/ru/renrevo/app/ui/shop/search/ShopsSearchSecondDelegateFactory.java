package ru.renrevo.app.ui.shop.search;

import shops.ShopClickListener;

import w7.d_2;
import w7.h_2;

public final class ShopsSearchSecondDelegateFactory implements d_2<ShopClickListener> {
  public static ShopClickListener proxyProvideDelegate(
      ShopsSearchDelegates instance, ShopsSearchFragment presenter) {
    // Gives the shops click listener, the adapter's second argument.
    return h_2.f(instance.asShopClickListener(presenter));
  }
}
