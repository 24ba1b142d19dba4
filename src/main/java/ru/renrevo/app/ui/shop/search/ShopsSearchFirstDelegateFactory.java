package ru.renrevo.app.ui.shop.search;

import w7.d_2;
import w7.h_2;

import shopsearch.ShopClickListener;

public final class ShopsSearchFirstDelegateFactory implements d_2<ShopClickListener> {
  public static ShopClickListener proxyProvideDelegate(ShopsSearchDelegates instance,
      ShopsSearchFragment presenter) {
    // Gives the shopsearch click listener, the adapter's first argument.
    return h_2.f(instance.asClickListener(presenter));
  }
}
