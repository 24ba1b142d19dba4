package ru.renrevo.app.ui.shop.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopsearch.ShopClickListener;

public final class ShopsSearchFirstDelegateFactory implements Factory<ShopClickListener> {
  public static ShopClickListener proxyProvideDelegate(ShopsSearchDelegates instance,
      ShopsSearchFragment presenter) {
    // Gives the shopsearch click listener, the adapter's first argument.
    return Preconditions.checkNotNullFromProvides(instance.asClickListener(presenter));
  }
}
