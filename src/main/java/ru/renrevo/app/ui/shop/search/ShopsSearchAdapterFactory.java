package ru.renrevo.app.ui.shop.search;

import androidx.collection.T_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import shopsearch.ShopClickListener;

public final class ShopsSearchAdapterFactory implements Factory<T_2<N8.d_2<N8.f_2>>> {
  public static T_2<N8.d_2<N8.f_2>> proxyProvideAdapter(
      ShopsSearchDelegates instance,
      ShopClickListener clickListener2,
      shops.ShopClickListener clickListener) {
    // Two listener types share the simple name ShopClickListener; the shopsearch one goes first
    // and the shops one second.
    return Preconditions.checkNotNullFromProvides(instance.createDelegates(clickListener2, clickListener));
  }
}
